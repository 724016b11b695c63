/*
 * Static file helpers: a byte copy from one path to another, a single-file delete, creation of a
 * ".nomedia" marker in a folder, and a recursive size total. moveFile and getFolderUsedSize log
 * failures through PubLog and signal them by return value, hideFolderForSystem prints the stack
 * trace, and deleteFile ignores the delete result.
 */
package com.sankuai.xm.pub.util;

import com.sankuai.xm.pub.PubLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils
{
    /**
     * Copies inFile into outFile and leaves inFile in place; returns outFile on success and null
     * on any failure. An existing outFile is truncated and overwritten.
     */
    public static String moveFile(String inFile, String outFile)
    {
        PubLog.log("FileHelper.moveFile, infile=" + inFile + ", outfile=" + outFile);
        String result = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try
        {
            inputStream = new FileInputStream(inFile);
            outputStream = new FileOutputStream(outFile);
            // Copied in 1 KB chunks until read returns -1; a 2500-byte file goes over as 1024,
            // 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            while (true)
            {
                int read = inputStream.read(buffer);
                if (read == -1)
                    break;
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try makes a flush or close error count as a failure and delete
            // the output; the second close in finally is harmless.
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            result = outFile;
        }
        catch (FileNotFoundException notFoundException)
        {
            // The output is deleted only if its stream had been opened.
            if (outputStream != null)
                deleteFile(outFile);
            PubLog.error("FileHelper.moveFile, ex=" + notFoundException.getMessage());
        }
        catch (Exception exception)
        {
            // Any other error removes the partly written output.
            deleteFile(outFile);
            PubLog.error("FileHelper.moveFile, ex=" + exception.getMessage());
        }
        finally
        {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        return result;
    }

    /**
     * Accepts null and swallows close errors, so it is safe to call in finally after an explicit
     * close.
     */
    private static void closeQuietly(Closeable closeable)
    {
        if (closeable == null)
            return;
        try
        {
            closeable.close();
        }
        catch (Exception ignored)
        {
        }
    }

    /**
     * Does nothing when the path is missing; the delete result is not checked.
     */
    public static void deleteFile(String path)
    {
        File file = new File(path);
        if (file.exists())
            file.delete();
    }

    // A ".nomedia" file keeps the media scanner out of the folder
    public static void hideFolderForSystem(String folder)
    {
        File file = new File(folder + "/" + ".nomedia");
        if (!file.exists())
            try
            {
                // createNewFile needs the folder to exist; otherwise the exception is printed and
                // no marker is made.
                file.createNewFile();
                return;
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
    }

    /**
     * Sums the lengths of regular files under folder, recursively; directories count only through
     * their contents. A folder with files of 100 and 250 bytes plus a subfolder holding 50 bytes
     * gives 400.
     */
    public static long getFolderUsedSize(File folder)
    {
        long size = 0L;
        if ((folder != null) && (folder.exists()))
        {
            try
            {
                if (folder.isDirectory())
                {
                    // listFiles returns null when the folder cannot be read, and then the folder
                    // counts as 0.
                    File[] files = folder.listFiles();
                    if ((files != null) && (files.length != 0))
                    {
                        int count = files.length;
                        int index = 0;
                        while (index < count)
                        {
                            size += getFolderUsedSize(files[index]);
                            ++index;
                        }
                    }
                }
                else
                {
                    size = folder.length();
                }
            }
            catch (Exception exception)
            {
                PubLog.error("FileUtils.getFolderUsedSize,e=" + exception.getMessage());
                size = 0L;
            }
            return size;
        }
        // A null or missing folder is logged and gives 0.
        PubLog.error("FileUtils.getFolderUsedSize,folder is not exist");
        return size;
    }
}
