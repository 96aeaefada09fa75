/*
 * Mutable pair of a ranking category's type key and its display name.
 */
package com.ralviza.resource.bean

class RankCategory(
        var type: String,
        var name: String
)
