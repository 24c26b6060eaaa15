/*
 * Final subclass of AdController that declares no members of its own.
 */
package app.cache.variant;

import app.ads.base.AdController;

public final class CacheVariantC extends AdController {}
