/*
 * Nullable name and string array; data-class equality compares the array by reference.
 */
package com.mk.laloteria.models

data class CategoriaReto(
    var name: String? = null,
    var categoria: Array<String>? = null
)
