/*
 * Static helpers that each do one small step. Most build a log message from a prefix plus a value
 * or error and pass it to a single logger. Others extend a caller's builder or list, add a layout
 * rule, or read a value through c.m(). The object has no fields, so calls can come in any order.
 * Builders and lists passed in are changed in place, and the caller sees those changes afterwards.
 */
package com.ironsource.adapters.ironsource

import definitions.SingleDefinition
import modules.ModuleDefinition
import moduleoptions.ModuleOptions

import android.util.Pair
import android.widget.RelativeLayout

import com.chartboost.sdk.impl.w7_2
import com.ironsource.i9
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.sdk.utils.Logger
import com.mbridge.msdk.c.g_2
import com.mbridge.msdk.c.h
import com.mbridge.msdk.foundation.controller.c
import com.mbridge.msdk.foundation.same.report.k_2
import com.mbridge.msdk.foundation.tools.af
import com.mbridge.msdk.foundation.tools.ak
import com.my.target.ja
import app.parse.ErrorCallback
import app.parse.ParseContext

import org.json.JSONObject

object a_2 {
    @JvmStatic
    fun a(value: Float): Int {
        // The context is read from c.m().c() on every call, so the result depends on what that
        // returns at the time; value is passed through unchanged.
        val applicationContext = c.m().c()
        return ak.a(applicationContext, value)
    }

    @JvmStatic
    fun b(definition: SingleDefinition, options: ModuleOptions): ModuleDefinition {
        // The options write into the new module after it is built, so the returned definition
        // already carries them.
        val module: ModuleDefinition = ModuleDefinition(definition)
        options.applyTo(module)
        return module
    }

    @JvmStatic
    fun c(settings: h): g_2 {
        // The key is fetched from c.m().k() on each call and then looked up in the given settings
        // through settings.b.
        val key = c.m().k()
        val result = settings.b(key)
        return result
    }

    @JvmStatic
    fun d(name: String): k_2 {
        val report = k_2.a_2(name).a()
        return report
    }

    @JvmStatic
    fun e(context: ParseContext, contextName: String?, json: JSONObject, jsonName: String?): ErrorCallback {
        return context.errorHandler
    }

    @JvmStatic
    fun f(json: JSONObject, jsonName: String?, context: ParseContext, contextName: String?): ErrorCallback {
        return context.errorHandler
    }

    @JvmStatic
    fun g(number: Number, suffix: String): String {
        // Uses the runtime class of the boxed number: g(5, "x") gives "java.lang.Integerx" and
        // g(5L, "x") gives "java.lang.Longx".
        val name = number.javaClass.getName()
        return name + suffix
    }

    @JvmStatic
    fun h(value: String, valueName: String?, text: String): StringBuilder {
        return StringBuilder(text)
    }

    @JvmStatic
    fun i(text: String, error: Throwable?): StringBuilder {
        // The error goes to i9.d().a before the builder is made, even when it is null; the
        // returned builder holds only text.
        i9.d().a(error)
        return StringBuilder(text)
    }

    @JvmStatic
    fun j(flag: Int) {
        // A zero flag throws a NullPointerException; any other value returns normally.
        if (flag == 0) {
            val e = NullPointerException()
            kotlin.jvm.internal.k_2.k(e, kotlin.jvm.internal.k_2::class.java.name)
            throw e
        }
    }

    @JvmStatic
    fun k(flag: Int, paramName: String?) {
        if (flag == 0) {
            // Same check as j, but the exception message is built from paramName by k_2.j.
            val e = NullPointerException(kotlin.jvm.internal.k_2.j(paramName))
            kotlin.jvm.internal.k_2.k(e, kotlin.jvm.internal.k_2::class.java.name)
            throw e
        }
    }

    @JvmStatic
    fun l(value: Int, prefix: String, tag: String?) {
        // For example, l(3, "count=", tag) logs "count=3" through af.a.
        val sb: StringBuilder = StringBuilder(prefix)
        sb.append(value)
        val message: String = sb.toString()
        af.a(tag, message)
    }

    @JvmStatic
    fun m(e: Exception, builder: StringBuilder, tag: String?) {
        // A null message appends the text "null", as StringBuilder.append does for a null String;
        // the caller's builder keeps the appended text.
        val message: String? = e.message
        builder.append(message)
        af.b(tag, builder.toString())
    }

    @JvmStatic
    fun n(text: String, start: Int, params: RelativeLayout.LayoutParams, verb: Int) {
        // start must be within 0..text.length or substring throws. n("abc", 1, params, verb)
        // anchors the rule to "bc".hashCode(), which is 98*31+99 = 3137.
        val str = text.substring(start)
        val hashCode = str.hashCode()
        params.addRule(verb, hashCode)
    }

    @JvmStatic
    fun o(prefix: String, suffix: String?) {
        // A null suffix is written as "null". o, p and y build the same text and differ only in
        // the target: ja.a, af.b or af.a.
        val message = StringBuilder(prefix).append(suffix).toString()
        ja.a(message)
    }

    @JvmStatic
    fun p(prefix: String, suffix: String?, tag: String?) {
        val message = StringBuilder(prefix).append(suffix).toString()
        af.b(tag, message)
    }

    @JvmStatic
    fun q(value: String, valueName: String?, prefix: String, e: Exception?, tag: String) {
        // The exception is appended through its toString(). q sends the message to w7_2.b and z
        // sends it to w7_2.a; otherwise they are the same.
        val message = StringBuilder(prefix).append(e).toString()
        w7_2.b(tag, message)
    }

    @JvmStatic
    fun r(first: String, second: String?, third: String?, tag: String?) {
        // The three parts are joined in order, and any null part is written as "null".
        Logger.i(tag, StringBuilder(first).append(second).append(third).toString())
    }

    @JvmStatic
    fun s(prefix: String, tag: String?, error: Throwable?) {
        val message = StringBuilder(prefix).append(error).toString()
        af.b(tag, message)
    }

    @JvmStatic
    fun t(first: String, second: String, list: ArrayList<Pair<String, String>>) {
        // The pair is appended to the end of the caller's list, with no check for duplicates.
        val pair = Pair<String, String>(first, second)
        list.add(pair)
    }

    @JvmStatic
    fun u(prefix: String, error: Throwable?) {
        val message = StringBuilder(prefix).append(error).toString()
        ja.b(message)
    }

    @JvmStatic
    fun v(builder: StringBuilder, first: String?, second: String?, logger: IronLog) {
        // The builder is extended in place before logging, so the caller's builder keeps both
        // parts.
        builder.append(first)
        builder.append(second)
        val str: String = builder.toString()
        logger.verbose(str)
    }

    @JvmStatic
    fun w(error: Throwable, builder: StringBuilder) {
        // Only the error's message is appended, not its class or stack. w logs through ja.a and x
        // through af.a.
        val message: String? = error.message
        builder.append(message)
        val str: String = builder.toString()
        ja.a(str)
    }

    @JvmStatic
    fun x(error: Throwable, builder: StringBuilder, tag: String?) {
        val message: String? = error.message
        builder.append(message)
        val str: String = builder.toString()
        af.a(tag, str)
    }

    @JvmStatic
    fun y(prefix: String, suffix: String?, tag: String?) {
        val message = StringBuilder(prefix).append(suffix).toString()
        af.a(tag, message)
    }

    @JvmStatic
    fun z(value: String, valueName: String?, prefix: String, e: Exception?, tag: String) {
        val message = StringBuilder(prefix).append(e).toString()
        w7_2.a(tag, message)
    }

}
