package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

//转场模板
data class TransitionModelPack(
    var modelIds:MutableList<Int>? = null,
    var previewUrl:String? = null,
):Serializable
