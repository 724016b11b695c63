/*
 * Abstract base for Jarvis.RunnableListener that adds no members of its own.
 */
package com.sankuai.battery.core;

import com.sankuai.android.jarvis.Jarvis;

abstract class JarvisCallbackHolder implements Jarvis.RunnableListener {
}
