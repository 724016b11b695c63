/*
 * Shows a debug screen that reads a JSON push report from the app's internal files directory and
 * prints selected fields as plain text. onCreate calls readPushReport and parses the result with
 * JSONObject. It appends one "Label=value" line per field, separated by CRLF, and places a single
 * TextView inside a padded LinearLayout inside a ScrollView so a long report can scroll. A parse
 * or lookup failure shows a toast, but the lines built before the failure are still displayed.
 */
package com.dianping.debug.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dianping.base.app.NovaActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class PushMessageActivity extends NovaActivity
{
    /**
     * Checked by PatchProxy at the top of each method. When isSupport reports a redirect for that
     * method's id, the call goes through accessDispatch and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static
    {
        com.meituan.android.paladin.a.c(-8466943824207961787L);
    }

    public PushMessageActivity()
    {
    }

    // Reads the "push_report" file; returns null if it is missing, unreadable or larger than 64000 bytes
    public String readPushReport()
    {
        Object aobj[] = new Object[0];
        if (PatchProxy.isSupport(aobj, this, changeQuickRedirect, 9585166))
        {
            return (String)PatchProxy.accessDispatch(aobj, this, changeQuickRedirect, 9585166);
        }
        // The path is resolved under getFilesDir(). A missing file returns null before any stream
        // is opened, so that path needs no close.
        File file = new File(getFilesDir(), "push_report");
        if (!file.exists())
        {
            return null;
        }
        FileInputStream fileinputstream = null;
        try
        {
            fileinputstream = new FileInputStream(file);
            // available() serves as the file size here. A 2000-byte report passes and is read into
            // one buffer of that length, while anything over 64000 bytes closes the stream and
            // yields null.
            if (fileinputstream.available() <= 64000)
            {
                byte abyte0[] = new byte[fileinputstream.available()];
                fileinputstream.read(abyte0);
                String str = new String(abyte0);
                try
                {
                    // A failed close after a successful read is only printed, and the text already
                    // read is still returned.
                    fileinputstream.close();
                    return str;
                }
                catch (IOException ioexception)
                {
                    ioexception.printStackTrace();
                }
                return str;
            } else
            {
                try
                {
                    fileinputstream.close();
                }
                catch (IOException ioexception1)
                {
                    ioexception1.printStackTrace();
                }
                return null;
            }
        }
        catch (IOException ioexception2)
        {
            // A read error closes the stream and then falls through to the final return null.
            ioexception2.printStackTrace();
            if (fileinputstream != null)
            {
                try
                {
                    fileinputstream.close();
                }
                catch (IOException ioexception3)
                {
                    ioexception3.printStackTrace();
                }
            }
        }
        catch (Throwable throwable)
        {
            if (fileinputstream != null)
            {
                try
                {
                    fileinputstream.close();
                }
                catch (IOException ioexception4)
                {
                    ioexception4.printStackTrace();
                }
            }
            throw throwable;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        Object aobj[] = {
            bundle
        };
        if (PatchProxy.isSupport(aobj, this, changeQuickRedirect, 7252260))
        {
            PatchProxy.accessDispatch(aobj, this, changeQuickRedirect, 7252260);
            return;
        }
        super.onCreate(bundle);
        ScrollView scrollview = new ScrollView(this);
        scrollview.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout linearlayout = new LinearLayout(this);
        linearlayout.setPadding(20, 20, 20, 20);
        linearlayout.setLayoutParams(layoutparams);
        TextView textview = new TextView(this);
        // This is null when the file is missing or too large, and the JSONObject constructor then
        // throws into the catch below.
        String s = readPushReport();
        StringBuilder stringbuilder = new StringBuilder();
        try
        {
            // Keys are read in a fixed order and each getInt or getString throws if its key is
            // absent. So a report without "url" still shows its Sound and Appname lines, followed
            // by the toast.
            JSONObject jsonobject = new JSONObject(s);
            stringbuilder.append((new StringBuilder("Sound=")).append(jsonobject.getInt("sound")).toString());
            stringbuilder.append("\r\n");
            stringbuilder.append((new StringBuilder("Appname=")).append(jsonobject.getString("appname")).toString());
            stringbuilder.append("\r\n");
            // The stored url is percent-encoded. Decoding turns "a%3Fb%3D1" into "a?b=1" and turns
            // any "+" into a space.
            stringbuilder.append((new StringBuilder("URL=")).append(URLDecoder.decode(jsonobject.getString("url"), "utf-8")).toString());
            stringbuilder.append("\r\n");
            stringbuilder.append((new StringBuilder("Content=")).append(jsonobject.getString("content")).toString());
            stringbuilder.append("\r\n");
            stringbuilder.append((new StringBuilder("Pushmsgid=")).append(jsonobject.getString("pushmsgid")).toString());
            stringbuilder.append("\r\n");
            stringbuilder.append((new StringBuilder("Groupid=")).append(jsonobject.getString("groupid")).toString());
            stringbuilder.append("\r\n");
            stringbuilder.append((new StringBuilder("Pushtoken=")).append(jsonobject.getString("pushtoken")).toString());
            stringbuilder.append("\r\n");
            stringbuilder.append((new StringBuilder("SdkVersion=")).append(jsonobject.getString("sdkVersion")).toString());
            stringbuilder.append("\r\n");
            stringbuilder.append("\r\n");
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // This is reached for null input, malformed JSON, a missing key or a bad URL escape.
            // The TextView is still added below with whatever partial text was built.
            showToast("\u6CA1\u6709PUSH\u5185\u5BB9");
        }
        textview.setText(stringbuilder.toString());
        // A plain float size is taken in scaled pixels (sp), so it follows the user's font size
        // setting.
        textview.setTextSize(16F);
        textview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearlayout.addView(textview);
        scrollview.addView(linearlayout);
        setContentView(scrollview);
    }
}
