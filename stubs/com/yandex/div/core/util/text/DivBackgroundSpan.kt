// Stand-in for the maker's UI library's text-range background span: set on a Spannable over the
// range whose background render.span.BackgroundSpanDrawer paints. b is the fill colour (ARGB), c the
// corner radius in dp; without a colour nothing is painted.
package com.yandex.div.core.util.text

class DivBackgroundSpan(@JvmField val b: Int?, @JvmField val c: Float?)
