package com.talvavia.ninjiaslideshow.enginemodel

import java.io.Serializable

/**
 * Object3D解析参数
 */
data class Object3D(
        var CameraInfo: CameraInfo? = null,
        var Element3DLayerTransform: Element3DLayerTransform? = null,
        var FpsInfo:FpsInfo?= null,
        var ObjectContainer3D: ObjectContainer3D? = null,
        var QuadInfo:QuadInfo?= null,

        var TextureInfo: TextureInfo? = null,
        var TextureInfo1: TextureInfo? = null,
        var MaskInfo: TextureInfo? = null,

        var layer_name: String? = null,

        var type: String? = null,

        var childNode: List<Object3D>? = null,

        var ComponentsInfo: List<ComponentsInfo>? = null,

        var RendererInfo: RendererInfo?= null,

        var TransformArray: List<Map<String, Any>>? = null,

        var MeshInfo: MeshInfo? = null,

        var alignType: Int?= 0
) : Serializable
