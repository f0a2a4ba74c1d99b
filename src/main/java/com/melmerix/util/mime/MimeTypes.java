package com.melmerix.util.mime;

/**
 * The MIME types of FileTypes, under the name the download task uses.
 */
public class MimeTypes extends FileTypes {
}
