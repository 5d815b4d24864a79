package com.chad.library.c.a.z.d

/**
 * Implemented by nodes that may carry a footer node.
 */
interface c {
    // Footer node of this node, if there is one
    fun a(): b?
}
