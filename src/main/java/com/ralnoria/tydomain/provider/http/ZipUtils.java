package com.ralnoria.tydomain.provider.http;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class ZipUtils {
    /**
     * The whole file as text in the given charset.
     */
    public static String readFileContent(File file, String charset) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), Charset.forName(charset));
    }
}
