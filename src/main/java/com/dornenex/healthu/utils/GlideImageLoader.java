package com.dornenex.healthu.utils;

/**
 * The photo picker's image loader (Glide). Nothing loads through it yet.
 */
public class GlideImageLoader {
}
