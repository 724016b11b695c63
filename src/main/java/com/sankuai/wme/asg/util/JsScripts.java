/*
 * Holds JavaScript sources that find text in a page document and return, as a JSON string, the
 * bounding rectangle of the element holding it. FIND_TEXT_RECT_SCRIPT takes its text through
 * String.format and does a plain substring test, keeping the first matching text node. The two
 * scroll scripts build a RegExp from their arguments and call scrollIntoViewIfNeeded(true) before
 * measuring. SCROLL_TO_NEXT_BELOW_SCRIPT sorts all matches top to bottom, then left to right, and
 * picks the first whose top is at or below the first ref match's bottom. For a ref bottom of 120
 * and match tops of 40, 130 and 200, it picks 130; with none, it returns null.
 */
package com.sankuai.wme.asg.util;

import com.meituan.robust.ChangeQuickRedirect;

public class JsScripts {

    static {
        com.meituan.android.paladin.b.a("da4eff738be69033f37038e8c9699e36");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Find the first text node containing %s and return the parent element's bounding rect as JSON
     */
    public static String FIND_TEXT_RECT_SCRIPT =
            "JSON.stringify(document.createNodeIterator(" +
                    "document, NodeFilter.SHOW_TEXT," +
                    " { acceptNode(node) { return node.textContent.includes('%s') ? NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_REJECT } }" +
                    ").nextNode().parentElement.getBoundingClientRect());";

    /**
     * Unlike the others, this script takes its matcher from the token #ASG_PARAM1#, which
     * String.format leaves alone, so the token has to be replaced as text. The value sits in a
     * single-quoted JS literal before it becomes a RegExp, so the literal consumes a backslash
     * first.
     */
    public static String SCROLL_TO_MATCH_SCRIPT = "(function(matcher) {\n" +
            "   const iterator = document.createNodeIterator(document, NodeFilter.SHOW_TEXT, (node) => new RegExp(matcher).test(node.textContent) ? NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_REJECT);\n" +
            "   const element = iterator.nextNode().parentElement;\n" +
            "   element.scrollIntoViewIfNeeded(true);\n" +
            "   return JSON.stringify(element.getBoundingClientRect());\n" +
            "})('#ASG_PARAM1#');\n";

    /**
     * Scroll to the first element below ref and matches matcher.
     * <p>
     * The %s represents string parameter, which will be injected to script by {@link String#format(String, Object...)}.
     * <p>
     * First %s for matcher
     * Second %s for ref
     */
    public static String SCROLL_TO_NEXT_BELOW_SCRIPT = "(function(matcher, ref) {\n" +
            "   const matcherIter = document.createNodeIterator(document, NodeFilter.SHOW_TEXT, (node) => new RegExp(matcher).test(node.textContent) ? NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_REJECT);\n" +
            "   const matches = [];\n" +
            "   let currentNode;\n" +
            "   while (currentNode = matcherIter.nextNode()) {\n" +
            "       matches.push(currentNode.parentElement);\n" +
            "   }\n" +
            "   matches.sort((a, b) => {\n" +
            "       const ra = a.getBoundingClientRect(), rb = b.getBoundingClientRect();\n" +
            "       return ra.y == rb.y ? ra.x - rb.x : ra.y - rb.y;\n" +
            "   });\n" +
            "\n" +
            "   const refIter = document.createNodeIterator(document, NodeFilter.SHOW_TEXT, (node) => new RegExp(ref).test(node.textContent) ? NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_REJECT);\n" +
            "   const refRect = refIter.nextNode().parentElement.getBoundingClientRect();\n" +
            "   for (const match of matches) {\n" +
            "       if (match.getBoundingClientRect().top >= refRect.bottom) {\n" +
            "           match.scrollIntoViewIfNeeded(true);\n" +
            "           return JSON.stringify(match.getBoundingClientRect());\n" +
            "       }\n" +
            "   }\n" +
            "   return null;\n" +
            "})('%s', '%s')";

}
