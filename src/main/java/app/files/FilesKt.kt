/*
 * Returns directory entries matching a glob, closing the stream before returning.
 */
@file:JvmName("PathListing")
@file:JvmMultifileClass

package app.files

import java.nio.file.Files
import java.nio.file.Path

fun listMatching(path: Path, glob: String = "*") =
    Files.newDirectoryStream(path, glob).use { it.toList() };
