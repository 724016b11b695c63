package com.meituan.msi;

/**
 * The MSI engine of a container, through which its front end calls native APIs. The engine is not part of this
 * build; this stand-in is the type containers and renderers hand around.
 */
public class ApiPortal {
}
