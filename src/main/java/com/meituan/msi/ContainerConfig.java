package com.meituan.msi;

/**
 * The settings a container gives MSI for its pages (see IContainerDynamicConfig).
 */
public class ContainerConfig {
}
