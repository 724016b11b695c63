package com.dianping.shield;

/**
 * Shield's exposure set-up, handed to the launcher's ShieldTask next to b. The merchant app keeps
 * Shield's default exposure behaviour, so it carries no settings of its own.
 */
public class d {
}
