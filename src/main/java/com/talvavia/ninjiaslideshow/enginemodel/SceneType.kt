package com.talvavia.ninjiaslideshow.enginemodel

enum class SceneType {
    /**
     * 片头 片尾
     */
    DISPLAY,

    /**
     * 转场
     */
    TRANSITION,

    /**
     * 背景
     */
    NORMAL
}
