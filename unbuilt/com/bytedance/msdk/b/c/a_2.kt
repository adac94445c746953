package com.bytedance.msdk.b.c

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.SparseArray
import android.widget.RelativeLayout
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import com.bytedance.sdk.component.widget.recycler.RecyclerView
import com.bytedance.sdk.djx.core.business.ad.AdKey
import com.bytedance.sdk.djx.core.business.ad.AdManager
import com.bytedance.sdk.djx.utils.LG
import com.bytedance.sdk.openadsdk.core.fs.r_2
import java.util.Locale
import kotlin.jvm.internal.Intrinsics
import values.SparseValues
import values.SparseValuesBuilder

/**
 * Small shared helper routines called from several places.
 */
object a_2 {

    /** Applies a hex colour to a [GradientDrawable] and returns `r_2.b(context, value)`. */
    @JvmStatic
    fun a(hexColor: String, drawable: GradientDrawable, context: Context, value: Float): Int {
        // Color.parseColor throws IllegalArgumentException on an unparsable string, before r_2.b
        // is reached.
        drawable.setColor(Color.parseColor(hexColor))
        return r_2.b(context, value)
    }

    /** Creates a [RelativeLayout.LayoutParams] with a single rule applied. */
    @JvmStatic
    fun b(width: Int, height: Int, rule: Int, anchor: Int): RelativeLayout.LayoutParams {
        // For boolean rules such as CENTER_IN_PARENT, anchor should be RelativeLayout.TRUE.
        return RelativeLayout.LayoutParams(width, height).apply { addRule(rule, anchor) }
    }

    /** Initialises a [PathBuilder] starting at [startX], [startY]. */
    @JvmStatic
    fun c(startX: Float, startY: Float): PathBuilder {
        return PathBuilder().apply { moveTo(startX, startY) }
    }

    /** Stores [adKey]'s code id in [params] and returns the [AdManager] instance. */
    @JvmStatic
    fun d(adKey: AdKey, params: HashMap<String, Any?>, paramName: String): AdManager {
        // params is changed before AdManager.inst() is called.
        params[paramName] = adKey.codeId
        return AdManager.inst()
    }

    /** Looks up [adKey]'s params code in [source]. */
    @JvmStatic
    fun e(adKey: AdKey, source: Map<*, *>): Any? {
        // Returns null both when the key is absent and when it maps to null.
        return source[adKey.paramsCode]
    }

    /** Applies [mapper] to the character at [index]. */
    @JvmStatic
    fun f(text: CharSequence, index: Int, mapper: (Char) -> Any?): Any? {
        // Throws IndexOutOfBoundsException when index lies outside text.
        return mapper(text[index])
    }

    /** Appends a value taken from [view] to [builder] and returns the combined text. */
    @JvmStatic
    fun g(view: RecyclerView, builder: StringBuilder): String {
        builder.append(view.d())
        return builder.toString()
    }

    /** Returns the class name of [number] followed by [suffix]. */
    @JvmStatic
    fun h(suffix: String, number: Number): String {
        // For example, h("x", 5) gives "java.lang.Integerx", since 5 is boxed to Integer.
        return number.javaClass.name + suffix
    }

    /** Checks both arguments for null, naming them in the error, and returns an iterator over [source]. */
    @JvmStatic
    fun i(source: Iterable<Any?>?, sourceName: String, transform: ((Any?) -> Any?)?, transformName: String): Iterator<Any?> {
        // Each check throws NullPointerException naming sourceName or transformName when that
        // value is null.
        Intrinsics.checkNotNullParameter(source, sourceName)
        Intrinsics.checkNotNullParameter(transform, transformName)
        // The check above guarantees that source is non-null here.
        return source!!.iterator()
    }

    /** Adds a relative reflective curve, closes the path and returns its nodes. */
    @JvmStatic
    fun j(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
        builder.reflectiveCurveToRelative(x1, y1, x2, y2)
        builder.close()
        return builder.nodes
    }

    /** Builds [SparseValues] from a sparse array. */
    @JvmStatic
    fun k(source: SparseArray<*>): SparseValues {
        return SparseValuesBuilder(source).build()
    }

    /** Stores [value] and [type] in [array] under their keys. */
    @JvmStatic
    fun l(value: Int, array: SparseArray<Any>, valueKey: Int, typeKey: Int, type: Class<*>) {
        // Both entries share one array, so if valueKey equals typeKey, the type overwrites the
        // value.
        array.put(valueKey, value)
        array.put(typeKey, type)
    }

    /** Appends [key]'s code id, [text], [number] and [suffix] to [builder]. */
    @JvmStatic
    fun m(key: AdKey, builder: StringBuilder, text: String, number: Int, suffix: String) {
        // The parts are appended in order with no separators.
        builder.append(key.codeId)
            .append(text)
            .append(number)
            .append(suffix)
    }

    /** Appends [key]'s code id and [text] to [builder] and writes the result as a log line. */
    @JvmStatic
    fun n(key: AdKey, builder: StringBuilder, text: String, tag: String) {
        // builder is mutated, and the logged text includes whatever it already held.
        builder.append(key.codeId)
        builder.append(text)
        LG.d(tag, builder.toString())
    }

    /** Requires the passed object be null or throws ClassCastException. */
    @JvmStatic
    fun o(wrapper: Any?) {
        if (wrapper != null) throw ClassCastException()
    }

    /** Appends [text] to [builder] and writes the result as a log line. */
    @JvmStatic
    fun p(builder: StringBuilder, text: String, tag: String) {
        // builder is mutated, and the logged text includes whatever it already held.
        builder.append(text)
        com.bytedance.msdk.d.u.b.d(tag, builder.toString())
    }

    /** Whether the type reported by [element]'s tc() equals [type]. */
    @JvmStatic
    fun q(element: com.bytedance.sdk.component.adexpress.dynamic.b.gb, type: String): Boolean {
        // TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(element.tc().type, type)
    }

    /**
     * True when key, lowercased in the default locale, contains lower; lower is not lowercased, so
     * it must already be lowercase to match.
     */
    @JvmStatic
    fun r(key: String, lower: String): Boolean {
        return key.lowercase(Locale.getDefault()).contains(lower)
    }

    /** Appends [text] to [builder] and writes the result as a log line. */
    @JvmStatic
    fun s(builder: StringBuilder, text: String, tag: String) {
        // builder is mutated, and the logged text includes whatever it already held.
        builder.append(text)
        LG.d(tag, builder.toString())
    }
}
