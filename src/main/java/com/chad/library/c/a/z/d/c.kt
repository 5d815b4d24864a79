package com.chad.library.c.a.z.d

import com.chad.library.adapter.base.entity.node.BaseNode as b

/**
 * Implemented by nodes that may carry a footer node.
 */
interface c {
    // Footer node of this node, if there is one
    fun a(): b?
}
