package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

// 模板转场 分类
data class CateConfigResponse(var config: List<TransitionCategory>) : Serializable
