/*
 * Builds an Android Path through the given points, using straight segments for fewer than three
 * points and cubic Bézier curves from Catmull-Rom tangents otherwise.
 */
package com.sankuai.merchant.platform.base.desktopwidgets.medium

import android.graphics.Path

// 平滑路径构建器（Catmull-Rom插值）定义为顶级函数
fun SmoothPathBuilder(points: List<Pair<Float, Float>>): Path {
    val path = Path()
    if (points.isEmpty()) return path
    path.moveTo(points[0].first, points[0].second)
    if (points.size < 3) {
        for (i in 1 until points.size) {
            path.lineTo(points[i].first, points[i].second)
        }
        return path
    }

    for (i in 0 until points.size - 1) {
        val p0 = if (i > 0) points[i - 1] else points[0]
        val p1 = points[i]
        val p2 = points[i + 1]
        // Missing end neighbours repeat the endpoint. Control points sit one sixth of the
        // neighbour difference away, so x values 0, 10, 20 give cp1x = 0 + 10/6 ≈ 1.67 on the
        // first segment.
        val p3 = if (i + 2 < points.size) points[i + 2] else points[points.size - 1]
        val cp1x = p1.first + (p2.first - p0.first) / 6f
        val cp1y = p1.second + (p2.second - p0.second) / 6f
        val cp2x = p2.first - (p3.first - p1.first) / 6f
        val cp2y = p2.second - (p3.second - p1.second) / 6f
        path.cubicTo(cp1x, cp1y, cp2x, cp2y, p2.first, p2.second)
    }
    return path
}
