/*
 * Holds JavaScript source strings meant to run in a web page. Each one finds a text node matching
 * a caller-supplied pattern and returns the bounding rectangle of that node's parent element as a
 * JSON string. Two templates take their arguments through %s placeholders, and the other uses an
 * #ASG_PARAM1# marker that is replaced with the argument.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;

public class WebScriptTemplates {
    static {
        Paladin.record(2972032273761635845L);
    }

    /**
     * Matches by plain substring with includes rather than a regular expression and takes the
     * first match in document order. If nothing matches, nextNode() returns null and the script
     * throws instead of returning a rectangle.
     */
    public static String scriptFindRect = "JSON.stringify(document.createNodeIterator(document, NodeFilter.SHOW_TEXT, { acceptNode(node) { return node.textContent.includes('%s') ? NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_REJECT } }).nextNode().parentElement.getBoundingClientRect());";

    /**
     * Treats the argument as a regular expression, scrolls the first matching element into view
     * (centred, if it is not already visible) and returns its rectangle after the scroll.
     */
    public static String scriptScrollToMatch = "(function(matcher) {\n" +
            "   const iterator = document.createNodeIterator(document, NodeFilter.SHOW_TEXT, (node) => new RegExp(matcher).test(node.textContent) ? NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_REJECT);\n" +
            "   const element = iterator.nextNode().parentElement;\n" +
            "   element.scrollIntoViewIfNeeded(true);\n" +
            "   return JSON.stringify(element.getBoundingClientRect());\n" +
            "})('#ASG_PARAM1#');\n";

    /**
     * Collects every match and sorts them top to bottom, then left to right. It then takes the
     * first text node matching ref and scrolls to the first match whose top is at or below that
     * reference's bottom, returning null if none qualifies. For example, with the reference ending
     * at y=300, matches with tops 120 and 340 lead to the one at 340.
     */
    public static String scriptScrollToReference = "(function(matcher, ref) {\n" +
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
