/*
 * Lets this package name apk.list.ApkItemDelegate as ApkItem.
 */
package com.example.clean.ui.item

typealias ApkItem = apk.list.ApkItemDelegate
