/*
 * Pulls ANR details for one process out of a trace file: both readers scan lines until a "cmd
 * line:" matching the process name, collect that process's section up to its "----" end marker or
 * the next other process's cmd line, and delete the file once the process was found.
 * getANRExceptionMessage keeps only the blank-line-separated thread stacks that mention main or
 * wait on a lock, while getANRExceptionFullMessage keeps the whole section. getLastModifiedFile
 * picks a recent trace file name in a directory, and getCrashLog renders a Throwable's stack trace
 * as text.
 */
package com.dianping.anr;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ReadFileUtil {
    public static final String TAG = ReadFileUtil.class.getSimpleName();

    public ReadFileUtil() {
    }

    /**
     * 提取指定进程ANR日志中主线程及等锁线程的栈，读取成功后删除该文件
     *
     * @param fileName    文件名
     * @param processName 进程名
     * @return ANR源信息
     */
    public static String getANRExceptionMessage(String fileName, String processName) {

        StringBuilder stringBuilder = new StringBuilder("");
        // Collects the lines of the current thread block; at each blank line it is copied into
        // stringBuilder if the block was marked, then cleared.
        StringBuilder subBuilder = new StringBuilder("");
        BufferedReader reader = null;

        File ANRFile = new File(fileName);// 打开该文件

        try {
            reader = new BufferedReader(new FileReader(ANRFile));
            String tmps = null;
            String pid = "";
            String cmdline = "";
            // isMain marks the current block to keep, and isCurClsMain is set by a blank line to
            // signal that the block has ended.
            boolean isMain = false;
            boolean isCurClsMain = false;
            boolean isCmdLine = false;

            while ((tmps = reader.readLine()) != null) {
                // Each "----" line with "pid" overwrites this, so the last one read before the
                // loop stops is what gets appended.
                if (tmps.startsWith("----") && tmps.contains("pid")) {
                    pid = tmps;
                }

                // Both the line and processName are lowercased. A "cmd line: " of any other
                // process is skipped before the target block and ends the read after it.
                if (tmps.toLowerCase().contains("cmd line: ") && !tmps.toLowerCase().contains("cmd line: " + processName.toLowerCase())) {
                    if (isCmdLine) {
                        break;
                    }
                }

                if (tmps.toLowerCase().contains("cmd line: " + processName.toLowerCase())) {
                    isCmdLine = true;
                    cmdline = tmps;
                }

                if (isCmdLine) {
                    subBuilder.append(tmps + "\n");

                    // A thread header starts a new block and is marked when it contains "main"
                    // anywhere in it, such as a thread named main.
                    if (tmps.contains("prio=") && tmps.contains("tid=")) {
                        isCurClsMain = false;
                        if( tmps.contains("main")){
                            isMain = true;
                        }
                    }

                    // A lock wait marks the whole block, including a block that is not the main
                    // thread, because isMain is only reset when the block ends.
                    if (tmps.contains("waiting to lock")) {//输出等待锁的线程栈
                        isMain = true;
                    }

                    // Thread stacks are separated by blank lines, so an empty or whitespace-only
                    // line closes the current block.
                    if (tmps.trim().equals("")) {
                        isCurClsMain = true;
                    }

                    if (isCurClsMain) {
                        if (isMain) {
                            stringBuilder.append(subBuilder + "\n");
                        }

                        isCurClsMain = false;
                        isMain = false;
                        subBuilder.delete(0, subBuilder.length() - 1);
                    }

                    if (tmps.startsWith("----") && tmps.contains("end")) {
                        break;
                    }
                }
            }

            // The pid header and the cmd line are appended after the stacks with no separator; if
            // the process never appears, the result is "" and the file is kept.
            if (isCmdLine) {
                stringBuilder.append(pid);
                stringBuilder.append(cmdline);
            }

            if (isCmdLine) {
                if (ANRFile != null && ANRFile.exists()) {
                    boolean deleted = ANRFile.delete();
                    if (deleted) {
                        Log.i(TAG, "-------->删除成功,anr的目标文件: " + ANRFile.getName());
                    } else {
                        Log.i(TAG, "-------->删除失败.anr的目标文件: " + ANRFile.getName());
                    }
                }
            }
        } catch (Exception e) {
            // On a read failure the trace is printed and whatever text was gathered so far is
            // returned, and the file is not deleted.
            e.printStackTrace();

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 提取指定进程的完整ANR日志，读取成功后删除该文件
     *
     * @param fileName 文件名
     * @param processName 进程名
     * @return ANR源信息
     */
    public static String getANRExceptionFullMessage(String fileName, String processName) {
        StringBuilder stringBuilder = new StringBuilder("");
        StringBuilder subBuilder = new StringBuilder("");
        BufferedReader reader = null;
        File ANRFile = new File(fileName);// 打开该文件

        try {
            reader = new BufferedReader(new FileReader(ANRFile));
            String tmps= null;
            String pid = "";
            boolean isCmdLine = false;

            while ((tmps = reader.readLine()) != null) {
                if (tmps.startsWith("----") && tmps.contains("pid")) {
                    pid = tmps;
                }

                if (tmps.toLowerCase().contains("cmd line: ") && !tmps.toLowerCase().contains("cmd line: " + processName.toLowerCase())) {
                    if (isCmdLine) {
                        break;
                    }
                }

                if (tmps.toLowerCase().contains("cmd line: " + processName.toLowerCase())) {
                    isCmdLine = true;
                }

                // Every line of the target section is copied verbatim, and afterwards the pid
                // header is put in front of it followed by a newline.
                if (isCmdLine) {
                    subBuilder.append(tmps);
                    subBuilder.append("\n");

                    if (tmps.startsWith("----") && tmps.contains("end")) {
                        break;
                    }
                }
            }

            if (isCmdLine) {
                stringBuilder.append(pid);
                stringBuilder.append("\n");
                stringBuilder.append(subBuilder);
            }

            if (isCmdLine) {
                if (ANRFile != null && ANRFile.exists()) {
                    boolean deleted = ANRFile.delete();
                    if (deleted) {
                        Log.i(TAG, "-------->删除成功,anr的目标文件: " + ANRFile.getName());
                    } else {
                        Log.i(TAG, "-------->删除失败.anr的目标文件: " + ANRFile.getName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }

        return stringBuilder.toString();
    }


    /**
     * Returns the name of the newest regular file whose name contains "trace"; it returns
     * "traces.txt" when the directory cannot be listed, and null when there is no such file or the
     * newest one is 5 or more minutes old.
     */
    public static String getLastModifiedFile(String path) {
        File lastModifiedFile = null;
        long lastModifiedTime = 0;
        String[] fileArr = new File(path).list();

        if (fileArr == null) {
            return "traces.txt";
        }

        for (int i = 0; i < fileArr.length; i++) {
            if (fileArr[i].contains("trace")) {
                File file = new File(path + "/" + fileArr[i]);
                if (!file.isFile()) {
                    // 不是普通文件
                    continue;
                }
                // Because the comparison is strict, the first listed of several files with the
                // same time wins, and a file reporting 0 is never chosen.
                if (file.lastModified() > lastModifiedTime) {
                    lastModifiedTime = file.lastModified();
                    lastModifiedFile = file;
                }
            }
        }

        // The integer division rounds minutes down: 299999 ms gives 4, so the name is returned,
        // while 300000 ms gives 5, so null is returned.
        if (lastModifiedFile != null
                && (System.currentTimeMillis() - lastModifiedFile.lastModified()) / (60 * 1000) < 5) {
            return lastModifiedFile.getName();
        } else {
            return null;
        }
    }

    /**
     * Writes the full printStackTrace output, including causes, into a string.
     */
    public static String getCrashLog(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }
}
