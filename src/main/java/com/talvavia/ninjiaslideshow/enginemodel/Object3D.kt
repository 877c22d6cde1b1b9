package com.talvavia.ninjiaslideshow.enginemodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Object3D解析参数
 */
data class Object3D(
        @SerializedName("CameraInfo") var cameraInfo: CameraInfo? = null,
        @SerializedName("Element3DLayerTransform") var element3DLayerTransform: Element3DLayerTransform? = null,
        @SerializedName("FpsInfo") var fpsInfo:FpsInfo?= null,
        @SerializedName("ObjectContainer3D") var objectContainer3D: ObjectContainer3D? = null,
        @SerializedName("QuadInfo") var quadInfo:QuadInfo?= null,

        @SerializedName("TextureInfo") var textureInfo: TextureInfo? = null,
        @SerializedName("TextureInfo1") var textureInfo1: TextureInfo? = null,
        @SerializedName("MaskInfo") var maskInfo: TextureInfo? = null,

        var layer_name: String? = null,

        var type: String? = null,

        var childNode: List<Object3D>? = null,

        @SerializedName("ComponentsInfo") var componentsInfo: List<ComponentsInfo>? = null,

        @SerializedName("RendererInfo") var rendererInfo: RendererInfo?= null,

        @SerializedName("TransformArray") var transformArray: List<Map<String, Any>>? = null,

        @SerializedName("MeshInfo") var meshInfo: MeshInfo? = null,

        var alignType: Int?= 0
) : Serializable
