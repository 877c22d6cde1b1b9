#!/usr/bin/env python3
# Stand-in for the app's server (app.network.ApiService: signed POST forms under /video_api/) and
# for its file host (template/filter zips, music, images, videos). Python 3 standard library only.
#
# Answers are computed from the request's form fields and the data files in data/ beside this
# script; binary files (zips, PNGs, MP3s, MP4s) are generated from code on first request.
# Usage: python3 stubs/server/server.py [--port 8737] [--host 127.0.0.1] [--sign-key KEY] [--quiet]
import argparse
import base64
import hashlib
import hmac
import io
import json
import os
import re
import struct
import sys
import threading
import time
import urllib.parse
import zipfile
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA_DIR = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")
# SignInterceptor.sign: HMAC-SHA1 with this key (app/network/SignInterceptor.kt).
DEFAULT_SIGN_KEY = "YOUR_SIGN_KEY"
FPS = 25
SAFE_NAME = re.compile(r"^[A-Za-z0-9_.-]+$")

# Ratio codes as the client uses them: TransitionTemplateModel.size / CombinationModel.size =
# AspectRatio.ordinal + 1 (FOUR_THREE=1, THREE_FOUR=2, ONE_ONE=3, NINE_SIXTEEN=4, SIXTEEN_NINE=5),
# 0 = every ratio.
RATIO_CODES = {"4:3": 1, "FOUR_THREE": 1, "3:4": 2, "THREE_FOUR": 2, "1:1": 3, "ONE_ONE": 3,
               "9:16": 4, "NINE_SIXTEEN": 4, "16:9": 5, "SIXTEEN_NINE": 5}
RATIO_DIMS = {1: (960, 720), 2: (720, 960), 3: (720, 720), 4: (720, 1280), 5: (1280, 720)}
THUMB_DIMS = {1: (120, 90), 2: (90, 120), 3: (100, 100), 4: (90, 160), 5: (160, 90)}


class ApiError(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code = code
        self.message = message


# ----------------------------------------------------------------------------- signing

def sign_base(path, params):
    """The string SignInterceptor.sign hashes: "POST&" + "/seg" per path segment + "&k=v" for the
    parameters sorted by name (a Java TreeMap of String keys)."""
    segments = path.split("?", 1)[0][1:].split("/")
    base = "POST&" + "".join("/" + urllib.parse.unquote(s) for s in segments)
    for key in sorted(params):
        base += "&" + key + "=" + str(params[key])
    return base


def compute_sign(key, path, params):
    digest = hmac.new(key.encode("utf-8"), sign_base(path, params).encode("utf-8"), hashlib.sha1).digest()
    return base64.b64encode(digest).decode("ascii")


# ----------------------------------------------------------------------------- generated files

def png_bytes(width, height, pixel):
    """A truecolour PNG; pixel(x, y) -> (r, g, b)."""
    raw = bytearray()
    for y in range(height):
        raw.append(0)
        for x in range(width):
            raw.extend(pixel(x, y))

    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data) & 0xFFFFFFFF)

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(bytes(raw), 9)) + chunk(b"IEND", b""))


def name_color(name):
    h = hashlib.md5(name.encode("utf-8")).digest()
    return 60 + h[0] % 160, 60 + h[1] % 160, 60 + h[2] % 160


def picture_png(name, width, height):
    """A picture for covers, banners, thumbnails, slot samples: a diagonal gradient in a colour
    taken from the name, with a light frame."""
    r, g, b = name_color(name)

    def pixel(x, y):
        if x < 2 or y < 2 or x >= width - 2 or y >= height - 2:
            return 240, 240, 240
        f = 0.6 + 0.4 * (x + y) / float(width + height)
        return int(r * f), int(g * f), int(b * f)

    return png_bytes(width, height, pixel)


def lut_png(tint):
    """A 64x64 colour lookup table (4x4 tiles of 16x16; blue by tile, red by x, green by y),
    tinted per filter; an all-zero tint gives a grey (luma) table."""
    def pixel(x, y):
        tile = (y // 16) * 4 + (x // 16)
        r, g, b = (x % 16) * 17, (y % 16) * 17, tile * 17
        if not any(tint):
            lum = int(0.299 * r + 0.587 * g + 0.114 * b)
            return lum, lum, lum
        return tuple(min(255, int(c * t)) for c, t in zip((r, g, b), tint))

    return png_bytes(64, 64, pixel)


def silent_mp3(seconds):
    """MPEG-1 Layer III, 32 kbit/s, 44.1 kHz, mono frames with empty side info: valid silence."""
    frame = b"\xff\xfb\x10\xc0" + b"\x00" * (144 * 32000 // 44100 - 4)
    count = max(1, int(seconds * 44100 / 1152 + 0.999))
    return frame * count


def tiny_mp4(seconds):
    """An ISO BMFF file with ftyp and a movie header of the given duration (no tracks)."""
    ftyp = struct.pack(">I4s4sI4s4s", 24, b"ftyp", b"isom", 0x200, b"isom", b"mp41")
    matrix = struct.pack(">9I", 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
    mvhd_body = (struct.pack(">IIIII", 0, 0, 0, 1000, int(seconds * 1000)) + struct.pack(">IH", 0x10000, 0x100)
                 + b"\x00" * 10 + matrix + b"\x00" * 24 + struct.pack(">I", 1))
    mvhd = struct.pack(">I4s", 8 + len(mvhd_body), b"mvhd") + mvhd_body
    moov = struct.pack(">I4s", 8 + len(mvhd), b"moov") + mvhd
    return ftyp + moov


# ----------------------------------------------------------------------------- data

def load(name):
    with open(os.path.join(DATA_DIR, name), encoding="utf-8") as f:
        return json.load(f)


def template_dims(size):
    return RATIO_DIMS.get(size, RATIO_DIMS[4])


def full_template(rec):
    """A TransitionTemplateModel (templates and transitions) from a data record: file URLs, sizes
    and frame counts are derived from zip_name, size and duration."""
    zip_name = rec["zip_name"]
    size = rec.get("size", 4)
    width, height = template_dims(size)
    tw, th = THUMB_DIMS.get(size, THUMB_DIMS[4])
    duration = rec.get("duration", 1 if zip_name.startswith("tr_") else 10)
    custom = rec.get("customize", 0)  # 1: an engine-built transition (customize_name), nothing to download
    out = {
        "id": rec["id"], "width": width, "height": height,
        "preview_video": "/files/video/%s.mp4" % zip_name,
        "zip_name": zip_name,
        "cover": "/files/image/%s_cover_%dx%d.png" % (zip_name, tw, th),
        "pname_chs": rec.get("pname_chs", ""), "pname_cht": rec.get("pname_cht", ""), "pname_en": rec.get("pname_en", ""),
        "cate_ids": rec.get("cate_ids", []), "sort": rec.get("sort", 1), "is_customize": custom, "size": size,
        "transition_thumbnails": "/files/image/%s_thumb_%dx%d.png" % (zip_name, tw, th),
        "gif": "/files/image/%s_gif_%dx%d.png" % (zip_name, tw, th),
        "default_duration": float(duration),
        "zip": "" if custom else "/files/template/%s.zip" % zip_name,
        "material": "" if custom else "/files/template/%s_material.json" % zip_name,
        "customize_name": rec.get("customize_name", ""), "frame_rate": FPS, "total_frames": int(duration * FPS),
        "vip": rec.get("vip", 0), "min_version": rec.get("min_version", "1.0"),
        "country_ids": rec.get("country_ids", []), "shows": rec.get("shows", 1),
        "user_pic": rec.get("user_pic", 0), "user_video": rec.get("user_video", 0), "user_text": rec.get("user_text", 0),
        "template_type": rec.get("template_type", 0), "corp_type": rec.get("corp_type", 0),
    }
    return out


def full_filter(rec):
    return {
        "id": rec["id"], "pname_chs": rec.get("pname_chs", ""), "pname_en": rec.get("pname_en", ""),
        "type": rec.get("type", 0), "cate_ids": rec.get("cate_ids", []),
        "zip": "/files/filter/filter_%s.zip" % rec["name"],
        "cover": "/files/image/filter_%s_80x80.png" % rec["name"],
        "min_version": rec.get("min_version", "1.0"), "vip": rec.get("vip", 0), "sort": rec.get("sort", 1),
        "shows": rec.get("shows", 1), "country_ids": rec.get("country_ids", []),
    }


def full_track(rec):
    return {
        "id": rec["id"], "music_url": "/files/music/%s.mp3" % rec["file"],
        "cover": "/files/image/music_%s_80x80.png" % rec["file"],
        "pname_chs": rec.get("pname_chs", ""), "pname_cht": rec.get("pname_cht", ""), "pname_en": rec.get("pname_en", ""),
        "stuck_point": rec.get("stuck_point", ""), "duration": float(rec.get("duration", 10)),
        "sort": rec.get("sort", 1), "vip": rec.get("vip", 0), "cate_ids": rec.get("cate_ids", []),
        "country_ids": rec.get("country_ids", []), "type": 1,
    }


class Catalogue:
    def __init__(self):
        t = load("templates.json")
        self.template_categories = t["categories"]
        self.templates = [full_template(r) for r in t["templates"]]
        self.transitions = [full_template(r) for r in load("transitions.json")["list"]]
        self.scene_records = {r["zip_name"]: r for r in t["templates"] + load("transitions.json")["list"]}
        self.combinations = load("combinations.json")["combination_list"]
        f = load("filters.json")
        self.filter_categories = f["categories"]
        self.filter_records = {"filter_%s" % r["name"]: r for r in f["filters"]}
        self.filters = [full_filter(r) for r in f["filters"]]
        m = load("music.json")
        self.music_categories = m["categories"]
        self.track_records = {r["file"]: r for r in m["tracks"]}
        self.tracks = [full_track(r) for r in m["tracks"]]


# ----------------------------------------------------------------------------- request helpers

def for_country(items, cid):
    """Items with country_ids are shown only in those countries; the others everywhere."""
    return [i for i in items if not i.get("country_ids") or (cid and cid in i["country_ids"])]


def ratio_code(params):
    value = str(params.get("ratio", params.get("size", ""))).strip()
    if value == "":
        return None
    if value.isdigit():
        return int(value)
    code = RATIO_CODES.get(value.upper())
    if code is None:
        raise ApiError(400, "unknown ratio: " + value)
    return code


def for_ratio(items, code):
    if code is None:
        return items
    return [i for i in items if i.get("size") in (code, 0)]


def search_words(params):
    for key in ("keyword", "keywords", "search", "words", "word"):
        if str(params.get(key, "")).strip():
            return [w for w in str(params[key]).lower().split() if w]
    return []


def matches_words(item, words):
    text = " ".join(str(item.get(k) or "") for k in ("pname_en", "pname_chs", "pname_cht", "zip_name")).lower()
    return all(w in text for w in words)


def category_param(params):
    for key in ("cate_id", "category_id", "category"):
        if str(params.get(key, "")).strip():
            return str(params[key]).strip()
    return None


def int_param(params, key, default):
    try:
        return int(str(params.get(key, default)))
    except ValueError:
        raise ApiError(400, "bad %s" % key)


def paged(items, params):
    """page is 1-based; page_size (or pageSize / limit) 0 or absent = everything."""
    size = int_param(params, "page_size", params.get("pageSize", params.get("limit", 0)))
    if size <= 0:
        return items
    page = max(1, int_param(params, "page", 1))
    return items[(page - 1) * size: page * size]


def by_sort(items):
    return sorted(items, key=lambda i: -(i.get("sort") or 0))


def localized(rec, lang, en, chs, cht):
    if lang.startswith("zh"):
        return rec.get(cht) if ("Hant" in lang and rec.get(cht)) else rec.get(chs, rec.get(en, ""))
    return rec.get(en, "")


def strip(item, *keys):
    return {k: v for k, v in item.items() if k not in keys}


# ----------------------------------------------------------------------------- endpoints

def get_config_by_name(cat, p):
    name = str(p.get("name", "")).strip()
    if not name:
        raise ApiError(400, "name required")
    if not SAFE_NAME.match(name) or not os.path.exists(os.path.join(DATA_DIR, "config_%s.json" % name)):
        raise ApiError(404, "config not found: " + name)
    config = load("config_%s.json" % name)
    cid = p.get("cid", "")
    if name == "banner_list_v2":
        config["banner_list"] = [strip(b, "country_ids") for b in for_country(config["banner_list"], cid)]
    elif name == "android_qa_list":
        config["qa_list"] = [strip(q, "country_ids") for q in for_country(config["qa_list"], cid)]
    elif isinstance(config, list):
        config = for_country(config, cid)
    return {"config": config}


def template_list(cat, p):
    lang, cid, words = p.get("lang", "en"), p.get("cid", ""), search_words(p)
    wanted = category_param(p)
    templates = by_sort([t for t in for_country(cat.templates, p.get("cid", ""))
                         if t["shows"] == 1 and matches_words(t, words)])
    templates = for_ratio(templates, ratio_code(p))
    cate_list = []
    for c in cat.template_categories:
        if wanted is not None and wanted != str(c["id"]):
            continue
        items = [t for t in templates if int(c["id"]) in t["cate_ids"]]
        cate_list.append({"id": str(c["id"]), "name": localized(c, lang, "name", "name_chs", "name_cht"),
                          "template_list": paged(items, p)})
    return {"cate_list": cate_list}


def query_template_by_type(cat, p):
    if str(p.get("template_type", "")).strip() == "":
        raise ApiError(400, "template_type required")
    ttype = int_param(p, "template_type", 0)
    items = [t for t in for_country(cat.templates, p.get("cid", ""))
             if t["template_type"] == ttype and t["shows"] == 1 and matches_words(t, search_words(p))]
    return {"template_list": paged(by_sort(for_ratio(items, ratio_code(p))), p)}


def get_transitions_conditional(cat, p):
    items = [t for t in for_country(cat.transitions, p.get("cid", "")) if matches_words(t, search_words(p))]
    wanted = category_param(p)
    if wanted is not None:
        items = [t for t in items if wanted.isdigit() and int(wanted) in t["cate_ids"]]
    return {"list": paged(by_sort(for_ratio(items, ratio_code(p))), p)}


def search_pack(cat, p):
    transitions = {t["id"]: t for t in cat.transitions}
    tracks = {t["id"]: t for t in cat.tracks}
    packs = []
    for rec in for_country(cat.combinations, p.get("cid", "")):
        pack = strip(rec, "transition_ids", "music_ids", "country_ids")
        pack.setdefault("min_version", "1.0")
        slug = re.sub(r"[^a-z0-9]+", "_", rec["pname_en"].lower())
        tw, th = THUMB_DIMS.get(rec.get("size"), (100, 100))
        pack["gif"] = "/files/image/pack_%s_%dx%d.png" % (slug, tw, th)
        pack["transition_list"] = [transitions[i] for i in rec.get("transition_ids", []) if i in transitions]
        pack["music_list"] = [tracks[i] for i in rec.get("music_ids", []) if i in tracks]
        if matches_words(pack, search_words(p)):
            packs.append(pack)
    return {"combination_list": paged(for_ratio(packs, ratio_code(p)), p)}


def grouped(categories, items, list_key, p):
    wanted = category_param(p)
    out = []
    for c in categories:
        if c.get("shows", 1) != 1 or (wanted is not None and wanted != str(c["id"])):
            continue
        members = [i for i in items if c["id"] in i["cate_ids"]]
        if members:
            out.append({"cate": c, list_key: paged(members, p)})
    return out


def filter_list(cat, p):
    items = by_sort([f for f in for_country(cat.filters, p.get("cid", ""))
                     if f["shows"] == 1 and matches_words(f, search_words(p))])
    return grouped(cat.filter_categories, items, "filter_list", p)


def search_music(cat, p):
    items = by_sort([t for t in for_country(cat.tracks, p.get("cid", "")) if matches_words(t, search_words(p))])
    return {"cate_list": grouped(cat.music_categories, items, "music_list", p)}


ENDPOINTS = {
    "get_config_by_name": get_config_by_name,
    "template_list": template_list,
    "query_template_by_type": query_template_by_type,
    "get_transitions_conditional": get_transitions_conditional,
    "search_pack": search_pack,
    "filter_list": filter_list,
    "search_music": search_music,
}


# ----------------------------------------------------------------------------- file bodies

def slot_keys(rec):
    media = ["image_%d" % i for i in range(rec.get("user_pic", 0))] + \
            ["video_%d" % i for i in range(rec.get("user_video", 0))]
    texts = ["text_%d" % i for i in range(rec.get("user_text", 0))]
    return media, texts


# Effect layers (material userInputType): derived by the client from the user's picture.
LAYER_TYPES = {"mask": 1100, "d3d": 1200, "dilate": 1300}


def scene_json(rec):
    """The template's scene (<zip_name>/<zip_name>.json), read by SceneFactory.create (Gson ->
    TransParticipateScene) and by the engine: a background quad, one user quad per media slot
    (its turn on the timeline), one text quad per text slot. Slot objects are bound to materials
    by TextureInfo.texture == renderMapKey (TemplateActivity.bindRenderModelToObject3D)."""
    t = full_template(rec)
    width, height, total = t["width"], t["height"], t["total_frames"]
    root = "$(currentScenePlistROOT)/"
    media, texts = slot_keys(rec)

    def quad(w, h, ay=0):
        return {"anchorX": 0, "anchorY": ay, "anchorZ": 0, "modelWidth": w, "modelHeight": h}

    objects = [{"layer_name": "background", "type": "imagePolyType", "alignType": 0,
                "FpsInfo": {"startFps": 0, "endFps": total}, "QuadInfo": quad(width, height),
                "TextureInfo": {"texture": "background", "texturePath": root + "bg.png", "textureType": "imagePolyType"}}]
    step = total // max(1, len(media))
    for i, key in enumerate(media):
        end = total if i == len(media) - 1 else (i + 1) * step
        objects.append({"layer_name": key, "type": "userPolyType", "alignType": 0,
                        "FpsInfo": {"startFps": i * step, "endFps": end}, "QuadInfo": quad(width, height),
                        "TextureInfo": {"texture": key, "texturePath": root + key + ".png", "textureType": "userPolyType"}})
    for key in rec.get("layers", []):
        objects.append({"layer_name": key, "type": "userPolyType", "alignType": 0,
                        "FpsInfo": {"startFps": 0, "endFps": total}, "QuadInfo": quad(width, height),
                        "TextureInfo": {"texture": key, "texturePath": root + key + ".png", "textureType": "userPolyType"}})
    if rec.get("align"):  # a sticker that follows the body the client detects (alignType 1)
        objects.append({"layer_name": "sticker", "type": "imagePolyType", "alignType": rec["align"],
                        "FpsInfo": {"startFps": 0, "endFps": total}, "QuadInfo": quad(width // 4, height // 4),
                        "TextureInfo": {"texture": "sticker", "texturePath": root + "sticker.png", "textureType": "imagePolyType"}})
    for i, key in enumerate(texts):
        objects.append({"layer_name": key, "type": "textPolyType", "alignType": 0,
                        "FpsInfo": {"startFps": 0, "endFps": total},
                        "QuadInfo": quad(width * 8 // 10, height // 10, -height * 3 // 10),
                        "TextureInfo": {"texture": key, "textString": key, "textureType": "textPolyType"}})
    return {"product_name": rec["zip_name"], "totalFrame": total, "speed": 1.0,
            "TimeSource": {"type": "nullVideo", "FpsInfo": {"startFps": 0, "endFps": total},
                           "NullVideoInfo": {"fpsTotal": total, "videoFps": FPS}},
            "object3D": objects}


def material_json(rec):
    """The material file (TemplateManager.installMaterialJson): userInputArray with one entry per
    slot (userInputType 1 picture, 2 video, 0 text) and one info entry (SampleBGName...)."""
    t = full_template(rec)
    width, height = t["width"], t["height"]
    media, texts = slot_keys(rec)
    per_slot = round(t["default_duration"] / max(1, len(media)), 2)
    entries = []
    for key in media:
        is_video = key.startswith("video")
        entries.append({"userInputType": 2 if is_video else 1, "renderMapKey": key,
                        "volumeMapKey": key + "_volume" if is_video else "",
                        "aspectWidth": width, "aspectHeight": height, "duration": per_slot,
                        "isCutout": bool(rec.get("cutout")), "isPositionAdjustment": False,
                        "preProcessMode": 1 if rec.get("cutout") else 0, "cutoutAlignMode": rec.get("cutout", 0),
                        "dilateIntensity": 0,
                        "englishPlaceholder": "", "chinesePlaceholder": "",
                        "japanesePlaceholder": "", "traditionalPlaceholder": ""})
    for key in rec.get("layers", []):
        entries.append({"userInputType": LAYER_TYPES[key], "renderMapKey": key, "volumeMapKey": "",
                        "aspectWidth": width, "aspectHeight": height, "duration": t["default_duration"],
                        "dilateIntensity": 3000 if key == "dilate" else 0})
    for i, key in enumerate(texts):
        entries.append({"userInputType": 0, "renderMapKey": key, "aspectWidth": width * 8 // 10,
                        "aspectHeight": height // 10, "duration": t["default_duration"],
                        "englishPlaceholder": "Your text %d" % (i + 1), "chinesePlaceholder": "输入文字",
                        "japanesePlaceholder": "テキスト", "traditionalPlaceholder": "輸入文字",
                        "maxLine": "2", "maxLenght": "24"})
    entries.append({"SampleBGName": "sample_bg.png", "SamplePNGName": "sample.png",
                    "previewVideoName": "preview.mp4", "allTime": str(t["default_duration"]),
                    "isPreviewType": "0", "isLandscape": "1" if width > height else "0",
                    "isSpeedVideo": "0", "isOtherScene": "0", "isUserCostom": "0", "automaticStop": "0",
                    "automaticStopTime": {}})
    return {"userInputArray": entries}


def template_zip(rec):
    """Unzipped by TemplateManager.installSingleScene into SingleSceneTemplate/, so every entry
    sits under <zip_name>/: the scene JSON, output_mp3.mp3 (template music), the background, a
    reference picture per slot (<renderMapKey>.png), samples and a preview."""
    zip_name = rec["zip_name"]
    t = full_template(rec)
    w, h = t["width"] // 8, t["height"] // 8
    media, _ = slot_keys(rec)
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as z:
        d = zip_name + "/"
        z.writestr(d + zip_name + ".json", json.dumps(scene_json(rec), indent=1))
        z.writestr(d + "output_mp3.mp3", silent_mp3(t["default_duration"]))
        z.writestr(d + "bg.png", picture_png(zip_name + "_bg", w, h))
        for key in media:
            z.writestr(d + key + ".png", picture_png(zip_name + key, w, h))
        if rec.get("align"):
            z.writestr(d + "sticker.png", picture_png(zip_name + "_sticker", w // 4, h // 4))
        z.writestr(d + "sample.png", picture_png(zip_name + "_sample", w, h))
        z.writestr(d + "sample_bg.png", picture_png(zip_name + "_sample_bg", w, h))
        z.writestr(d + "preview.mp4", tiny_mp4(t["default_duration"]))
    return buf.getvalue()


def filter_zip(rec):
    """Unzipped by FilterManager into filter/<md5(zip file name)>/: lut.png (the only .png, so
    findPreviewPath finds it) and, for filters with noise, config.json ({"noise": {...}})."""
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as z:
        z.writestr("lut.png", lut_png(rec.get("tint", [1, 1, 1])))
        if "noise" in rec:
            z.writestr("config.json", json.dumps({"noise": rec["noise"]}))
    return buf.getvalue()


class Files:
    """GET /files/<kind>/<name>: bodies made from the catalogue on first request, then cached."""

    def __init__(self, cat):
        self.cat = cat
        self.cache = {}
        self.lock = threading.Lock()

    def get(self, kind, name):
        if not SAFE_NAME.match(name):
            return None
        key = (kind, name)
        with self.lock:
            if key not in self.cache:
                made = self.make(kind, name)
                if made is None:
                    return None
                self.cache[key] = made
            return self.cache[key]

    def make(self, kind, name):
        cat = self.cat
        if kind == "image" and name.endswith(".png"):
            m = re.match(r"^(.*?)(?:_(\d+)x(\d+))?\.png$", name)
            w, h = int(m.group(2) or 96), int(m.group(3) or 96)
            return "image/png", picture_png(m.group(1), max(4, min(w, 1024)), max(4, min(h, 1024)))
        if kind == "video" and name.endswith(".mp4"):
            return "video/mp4", tiny_mp4(5)
        if kind == "music" and name.endswith(".mp3"):
            rec = cat.track_records.get(name[:-4])
            return None if rec is None else ("audio/mpeg", silent_mp3(rec.get("duration", 10)))
        if kind == "template" and name.endswith("_material.json"):
            rec = cat.scene_records.get(name[:-len("_material.json")])
            return None if rec is None else ("application/json", json.dumps(material_json(rec)).encode("utf-8"))
        if kind == "template" and name.endswith(".zip"):
            rec = cat.scene_records.get(name[:-4])
            return None if rec is None else ("application/zip", template_zip(rec))
        if kind == "filter" and name.endswith(".zip"):
            rec = cat.filter_records.get(name[:-4])
            return None if rec is None else ("application/zip", filter_zip(rec))
        return None


# ----------------------------------------------------------------------------- HTTP

def absolute(value, base):
    """Every "/files/..." string in an answer becomes a URL on this server (Host header)."""
    if isinstance(value, dict):
        return {k: absolute(v, base) for k, v in value.items()}
    if isinstance(value, list):
        return [absolute(v, base) for v in value]
    if isinstance(value, str) and value.startswith("/files/"):
        return base + value
    return value


class Handler(BaseHTTPRequestHandler):
    server_version = "VideoApiStub/1.0"
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        if not self.server.quiet:
            sys.stderr.write("stub-server: %s\n" % (fmt % args))

    def base_url(self):
        host = self.headers.get("Host") or "%s:%d" % self.server.server_address[:2]
        return "http://" + host

    def send(self, status, body, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def send_api(self, status, code, message, data):
        body = {"code": code, "message": message, "data": absolute(data, self.base_url()),
                "time": int(time.time() * 1000)}
        self.send(status, json.dumps(body, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def do_GET(self):
        path = urllib.parse.urlsplit(self.path).path
        if path.startswith("/files/"):
            parts = path.split("/")
            found = self.server.files.get(parts[2], urllib.parse.unquote(parts[3])) if len(parts) == 4 else None
            if found is None:
                self.send(404, b"not found\n", "text/plain")
            else:
                self.send(200, found[1], found[0])
        elif path.startswith("/video_api/"):
            self.api(path, urllib.parse.urlsplit(self.path).query)
        else:
            self.send(404, b"not found\n", "text/plain")

    do_HEAD = do_GET

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8", "replace") if length else ""
        path = urllib.parse.urlsplit(self.path).path
        if not path.startswith("/video_api/"):
            self.send(404, b"not found\n", "text/plain")
            return
        self.api(path, body)

    def api(self, path, form):
        params = dict(urllib.parse.parse_qsl(form, keep_blank_values=True))
        given = params.pop("sign", None)
        if given is None:
            self.send_api(401, 401, "sign required", None)
            return
        expected = compute_sign(self.server.sign_key, path, params)
        if not hmac.compare_digest(given.strip(), expected):
            self.send_api(401, 401, "sign error", None)
            return
        endpoint = ENDPOINTS.get(path[len("/video_api/"):].strip("/"))
        if endpoint is None:
            self.send_api(404, 404, "no such api: " + path, None)
            return
        try:
            self.send_api(200, 200, "success", endpoint(self.server.catalogue, params))
        except ApiError as e:
            self.send_api(200, e.code, e.message, None)


def make_server(host, port, sign_key, quiet):
    server = ThreadingHTTPServer((host, port), Handler)
    server.daemon_threads = True
    server.catalogue = Catalogue()
    server.files = Files(server.catalogue)
    server.sign_key = sign_key
    server.quiet = quiet
    return server


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the app's server (video_api + files).")
    ap.add_argument("--port", type=int, default=8737, help="0 picks a free port")
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--sign-key", default=os.environ.get("STUB_SIGN_KEY", DEFAULT_SIGN_KEY))
    ap.add_argument("--quiet", action="store_true", help="no log line per request")
    args = ap.parse_args()
    server = make_server(args.host, args.port, args.sign_key, args.quiet)
    print("stub server ready on http://%s:%d/" % (args.host, server.server_address[1]), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
