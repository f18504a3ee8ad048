package com.zalnetor.atica.htc.service.gui.recursos;

/**
 * Anchor for the shared images: RecursosLoader.class.getResource("/resources/HTC/images/...").
 */
public class RecursosLoader {
}
