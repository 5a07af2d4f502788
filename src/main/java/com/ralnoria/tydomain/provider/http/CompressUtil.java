package com.ralnoria.tydomain.provider.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

public class CompressUtil {


    /**
     * 解压tar.gz文件
     *
     * @param file        需解压文件
     * @param outFilePath 解压目标文件夹
     */
    public static void decompress(File file, String outFilePath) {


        // The result of mkdirs is not checked; a failure shows up later when the first file is
        // opened.
        File baseFile = new File(outFilePath);
        if (!baseFile.exists() || !baseFile.isDirectory()) {
            baseFile.mkdirs();
        }
        FileInputStream fin = null;
        GzipCompressorInputStream zin = null;
        TarArchiveInputStream tin = null;
        try {
            final int BUFFER = 1024;

            fin = new FileInputStream(file);
            zin = new GzipCompressorInputStream(fin);
            tin = new TarArchiveInputStream(zin);
            TarArchiveEntry entry = null;

            byte[] buf = new byte[BUFFER];
            // Resolved once; every entry's resolved path is compared against it.
            String basePath = baseFile.getCanonicalPath();

            /** 循环读取tar.gz文件中的每一个文件并写入到指定目录下 **/
            while ((entry = tin.getNextTarEntry()) != null) {
                File outFile = new File(outFilePath + File.separator + entry.getName());
                // Entries whose canonical path falls outside the target directory, such as "../x",
                // are skipped without any message.
                if (!isInsideBase(basePath, outFile)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    outFile.mkdirs();
                } else {
                    File parent = outFile.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    FileOutputStream out = new FileOutputStream(outFile);
                    int b = -1;
                    // read returns only the current entry's bytes and returns -1 at that entry's
                    // end, not at the end of the archive.
                    while ((b = tin.read(buf)) != -1) {
                        out.write(buf, 0, b);
                    }
                    out.flush();
                    out.close();
                }
            }

        } catch (FileNotFoundException e) {
            // All I/O errors are printed and swallowed; the method returns normally either way.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
                
                if (tin != null) {
                    tin.close();
                }

                if (zin != null) {
                    zin.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isInsideBase(String basePath, File target) throws IOException {
        String targetPath = target.getCanonicalPath();
        // The separator is appended before the prefix test so that "/out/dirX" does not match a
        // base of "/out/dir".
        return targetPath.equals(basePath) || targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }
}
