/*
 * Holds an Object3D's container name and its parent object's name, both optional.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import java.io.Serializable

data class ObjectContainer3D(
    var name: String?=null,

    // 父对象的名称
    var parentObjectName: String?=null,

    ) : Serializable
