/*
 * Reads one named field of a JSONObject into a checked value, object, expression or list. Most
 * readers take the raw value, count JSON null as absent and run the caller's transform. They map a
 * ClassCastException to a type mismatch, any other exception to a resolve failure and a null
 * result to an invalid value, and then run a validator. The require readers throw most of the
 * errors built by ActivityHelper; the opt readers log those errors through ErrorLogger and return
 * null instead. Expression readers keep values that f_2.isTemplateExpression accepts as
 * TemplateExpr for later checking and wrap the rest with f_2.constantExpr. List readers log and
 * drop failing items before validating what remains.
 */
package json.parse

import app.media.bundle.TypedBundleFactory
import com.bumptech.glide.f_2
import expr.Expr
import expr.ExprList
import expr.FixedExprList
import expr.TemplateExpr
import expr.TemplateExprList
import helper.ActivityHelper
import schema.ErrorLogger
import schema.ParsedEntity
import schema.ParsingEnv
import schema.ParsingException
import transforms.ItemTransform

import java.util.Collections

import org.json.JSONObject

object JsonFields {
    /**
     * Serves as the single-value and per-item validator throughout this object; every isValid call
     * on it here is wrapped so that a ClassCastException becomes a type-mismatch error.
     */
    val anyValue = TypedBundleFactory(16)
    val anyString = TypedBundleFactory(17)
    val nonNegativeLong = TypedBundleFactory(18)

    val defaultObject = DefaultValue()
    /**
     * This one shared instance is returned for every empty array that parseArrayExpression sees,
     * whether or not the list validator accepts the empty list.
     */
    val emptyResult = FixedExprList(Collections.emptyList<Any?>())

    /**
     * Required field: a missing or JSON null key, a transform that throws or returns null, or a
     * value rejected by anyValue all throw, and nothing is logged.
     */
    fun requireValue(json: JSONObject, key: String, transform: (Any?) -> Any?): Any? {
        // JSONObject.NULL is treated like an absent key, so {"k": null} and {} both throw
        // missingValue.
        val rawValue = json.opt(key).takeIf { it != JSONObject.NULL }
            ?: throw ActivityHelper.missingValue(key, json)
        val value = try {
            transform(rawValue)
        } catch (cce: ClassCastException) {
            // A ClassCastException from transform is reported as a type mismatch on the raw value;
            // any other exception is wrapped together with its cause.
            throw ActivityHelper.typeMismatch(json, key, rawValue)
        } catch (e: Exception) {
            throw ActivityHelper.resolveFailed(json, key, rawValue, e)
        } ?: throw ActivityHelper.invalidValue(json, key, rawValue)
        try {
            // From here on, errors carry the transformed value, not the raw one; parseExpression,
            // by contrast, reports rawValue in every error.
            if (anyValue.isValid(value)) {
                return value
            } else {
                throw ActivityHelper.invalidValue(json, key, value)
            }
        } catch (e: ClassCastException) {
            throw ActivityHelper.typeMismatch(json, key, value)
        }
    }

    fun requireObject(json: JSONObject, key: String, transform: (ParsingEnv, JSONObject) -> Any?, env: ParsingEnv): Any? {
        // optJSONObject yields null both for an absent key and for a value that is not an object,
        // so {"k": 5} also fails with missingValue rather than a type mismatch.
        val jsonObject = json.optJSONObject(key) ?: throw ActivityHelper.missingValue(key, json)
        val result = try {
            // Only ParsingException is wrapped, as dependencyFailed; any other exception from
            // transform, including ClassCastException, leaves this method unchanged, and a null
            // result becomes invalidValue with null.
            transform(env, jsonObject)
        } catch (e: ParsingException) {
            throw ActivityHelper.dependencyFailed(json, key, e)
        } ?: throw ActivityHelper.invalidValue(json, key, null)

        try {
            if (anyValue.isValid(result)) {
                return result
            } else {
                throw ActivityHelper.invalidValue(json, key, result)
            }
        } catch (e: ClassCastException) {
            throw ActivityHelper.typeMismatch(json, key, result)
        }
    }

    fun parseExpression(
        json: JSONObject,
        key: String,
        transform: (Any?) -> Any?,
        valueCheck: ValueCheck,
        errorHandler: ErrorLogger,
        typeCheck: TypeCheck
    ): Expr {
        // An absent key or JSON null throws missingValue before any template check runs.
        val rawValue = json.opt(key).takeIf { it != JSONObject.NULL }
            ?: throw ActivityHelper.missingValue(key, json)

        // A raw value that f_2.isTemplateExpression accepts becomes a TemplateExpr checked later with these
        // validators; any other value is transformed and checked now, then wrapped by f_2.constantExpr.
        if (f_2.isTemplateExpression(rawValue)) {
            // No fallback is passed here, unlike in optExpression, so the TemplateExpr receives
            // null as its last argument.
            return TemplateExpr(
                key,
                rawValue.toString(),
                transform,
                valueCheck,
                errorHandler,
                typeCheck,
                null
            )
        } else {
            val value = try {
                transform(rawValue)
            } catch (cce: ClassCastException) {
                throw ActivityHelper.typeMismatch(json, key, rawValue)
            } catch (e: Exception) {
                throw ActivityHelper.resolveFailed(json, key, rawValue, e)
            } ?: throw ActivityHelper.invalidValue(json, key, rawValue)
            // The type check runs first, so valueCheck only sees values that typeCheck
            // accepted.
            if (!typeCheck.isTypeValid(value)) {
                // Every error in this branch names rawValue, so a transform that turns "5" into 5
                // still reports "5".
                throw ActivityHelper.typeMismatch(json, key, rawValue)
            }
            try {
                if (!valueCheck.isValid(value))
                    throw ActivityHelper.invalidValue(json, key, rawValue)
            } catch (e: ClassCastException) {
                throw ActivityHelper.typeMismatch(json, key, rawValue)
            }
            return f_2.constantExpr(value)
        }
    }

    fun requireArrayExpression(
        json: JSONObject,
        key: String,
        transform: ValueTransform,
        validator: ListValidator,
        errorHandler: ErrorLogger,
        env: ParsingEnv,
        itemTypeCheck: IntTypeCheck
    ): ExprList {
        // parseArrayExpression returns null only in a mode whose typeId is not 19, after a missing
        // array or a rejected or mistyped list; that null becomes requiredValueMissing here.
        return parseArrayExpression(json, key, transform, validator, errorHandler, env, itemTypeCheck, ParseModes.requiredMode)
            ?: throw ActivityHelper.requiredValueMissing(json, key)
    }

    /**
     * Template items become TemplateExpr entries named key[index], for example "ids[2]"; other
     * items are kept only if transform returns an Int that anyValue accepts. Item failures
     * are logged and dropped in every mode.
     */
    fun parseArrayExpression(
        json: JSONObject,
        key: String,
        transform: ValueTransform,
        validator: ListValidator,
        errorHandler: ErrorLogger,
        env: ParsingEnv,
        itemTypeCheck: IntTypeCheck,
        mode: TypedBundleFactory
    ): ExprList? {
        val array = json.optJSONArray(key)
        // mode 19 rethrows parse errors; any other mode yields null
        val modeId = mode.typeId

        // optJSONArray is null both when the key is absent and when its value is not an array.
        if (array == null) {
            val jsonParsingException = ActivityHelper.missingValue(key, json)
            when (modeId) {
                19 -> throw jsonParsingException
                else -> return null
            }
        } else {
            val length = array.length()
            // An empty array always yields emptyResult, even in mode 19; a validator rejection of
            // the empty list is only logged.
            if (length == 0) {
                val emptyList = emptyList<Any?>()
                try {
                    if (validator.isValid(emptyList))
                        return emptyResult
                    val validationError = ActivityHelper.invalidValue(json, key, emptyList)
                    errorHandler.logError(validationError)
                } catch (e: ClassCastException) {
                    val validationError = ActivityHelper.typeMismatch(json, key, emptyList)
                    errorHandler.logError(validationError)
                }
                return emptyResult
            } else {
                var hasExpressions = false
                val validatedList = ArrayList<Any?>(length)
                for (index in 0 until length) {
                    // Null and JSON null items are skipped without a log, and so is an item whose
                    // transform returns null.
                    val rawValue = array.opt(index).takeIf { it != JSONObject.NULL }
                    if (rawValue != null) {
                        if (f_2.isTemplateExpression(rawValue)) {
                            hasExpressions = true
                            // The item is named with its index and is checked later with anyValue
                            // as its value check and itemTypeCheck as its type check, not with
                            // validator.
                            validatedList.add(
                                TemplateExpr(
                                    "$key[$index]",
                                    rawValue.toString(),
                                    transform,
                                    anyValue,
                                    errorHandler,
                                    itemTypeCheck,
                                    null
                                )
                            )
                        } else {
                            val value = try {
                                transform.invoke(rawValue) ?: continue
                            } catch (cce: ClassCastException) {
                                val validationError = ActivityHelper.itemTypeMismatch(rawValue, key, array, index)
                                errorHandler.logError(validationError)
                                continue
                            } catch (e: Exception) {
                                val validationError = ActivityHelper.itemResolveFailed(array, key, index, rawValue, e)
                                errorHandler.logError(validationError)
                                continue
                            }

                            // Only Int results are kept. A transform that returns 5L for a raw 5
                            // logs itemTypeMismatch and drops the item, even though the value is
                            // numeric.
                            if (value !is Int) {
                                val validationError = ActivityHelper.itemTypeMismatch(rawValue, key, array, index)
                                errorHandler.logError(validationError)
                                continue
                            }
                            try {
                                // Rejected items are logged and dropped while the loop goes on, so
                                // one bad item never fails the whole array.
                                if (anyValue.isValid(value)) {
                                    validatedList.add(value)
                                    continue
                                }
                                val validationError = ActivityHelper.invalidItem(value, key, array, index)
                                errorHandler.logError(validationError)
                            } catch (cce: ClassCastException) {
                                val validationError = ActivityHelper.itemTypeMismatch(value, key, array, index)
                                errorHandler.logError(validationError)
                            }
                        }
                    }
                }

                // Once any item is a template, plain values are wrapped with f_2.constantExpr so the list
                // holds only Expr, and the list validator goes to TemplateExprList instead of
                // running here. Example: items 3, a template, 5 give B(3), TemplateExpr "key[1]",
                // B(5).
                if (hasExpressions) {
                    var i = 0
                    while (i < validatedList.size) {
                        val item = validatedList[i]
                        if (item !is Expr) {
                            validatedList[i] = f_2.constantExpr(item)
                        }
                        i++
                    }
                    // The cast relies on the loop above, after which every element is an Expr. The
                    // TemplateExprList reports through env.logger() rather than through
                    // errorHandler.
                    @Suppress("UNCHECKED_CAST") return TemplateExprList(key,
                        validatedList as List<Expr>,
                        validator,
                        env.logger())
                } else {
                    try {
                        // Without templates, the list is validated now. For example, items 1, "x"
                        // and 3, with a transform that throws on "x", leave [1, 3]. If validator
                        // rejects that list, mode 19 throws and any other mode returns null.
                        if (validator.isValid(validatedList)) {
                            return FixedExprList(validatedList)
                        }
                        val validationError = ActivityHelper.invalidValue(json, key, validatedList)
                        when (modeId) {
                            19 -> throw validationError
                            else -> return null
                        }
                    } catch (cce: ClassCastException) {
                        val validationError = ActivityHelper.typeMismatch(json, key, validatedList)
                        when (modeId) {
                            19 -> throw validationError
                            else -> return null
                        }
                    }
                }
            }
        }
    }

    fun requireList(
        json: JSONObject,
        key: String,
        transform: (ParsingEnv, JSONObject) -> Any?,
        validator: ListValidator,
        errorHandler: ErrorLogger,
        env: ParsingEnv
    ): List<Any?> {
        // A missing key or a non-array value throws at once; after this point, failures of single
        // items are only logged.
        val array = json.optJSONArray(key) ?: throw ActivityHelper.missingValue(key, json)
        val length = array.length()
        // For an empty array, a validator rejection is logged, not thrown, and the empty list is
        // still returned.
        if (length == 0) {
            val emptyList = emptyList<Any?>()
            try {
                if (validator.isValid(emptyList)) {
                    return emptyList
                }
                val validationError = ActivityHelper.invalidValue(json, key, emptyList)
                errorHandler.logError(validationError)
            } catch (cce: ClassCastException) {
                val validationError = ActivityHelper.typeMismatch(json, key, emptyList)
                errorHandler.logError(validationError)
            }
            return emptyList
        } else {
            val targetList = ArrayList<Any?>(length)
            for (index in 0 until length) {
                // Items that are not JSON objects give null here and are skipped without a log; a
                // null result from transform is also skipped silently.
                val jsonObject = array.optJSONObject(index)
                if (jsonObject != null) {
                    val value = try {
                        transform(env, jsonObject) ?: continue
                    } catch (cce: ClassCastException) {
                        val validationError = ActivityHelper.itemTypeMismatch(jsonObject, key, array, index)
                        errorHandler.logError(validationError)
                        continue
                    } catch (e: Exception) {
                        val validationError = ActivityHelper.itemResolveFailed(array, key, index, jsonObject, e)
                        errorHandler.logError(validationError)
                        continue
                    }

                    try {
                        if (anyValue.isValid(value)) {
                            targetList.add(value)
                        } else {
                            val validationError = ActivityHelper.invalidItem(value, key, array, index)
                            errorHandler.logError(validationError)
                        }
                    } catch (cce: ClassCastException) {
                        val validationError = ActivityHelper.itemTypeMismatch(value, key, array, index)
                        errorHandler.logError(validationError)
                    }
                }
            }

            // Unlike the empty case, a rejected non-empty list throws. For example, three objects
            // where transform throws on the second leave two items; if validator rejects that
            // two-item list, invalidValue is thrown holding those two.
            try {
                if (validator.isValid(targetList)) {
                    return targetList
                }
                throw ActivityHelper.invalidValue(json, key, targetList)
            } catch (cce: ClassCastException) {
                throw ActivityHelper.typeMismatch(json, key, targetList)
            }
        }
    }

    /**
     * validator is chosen by the caller here instead of anyValue. An absent key or JSON null
     * returns null with nothing logged, while every other failure is logged and then returns null.
     */
    fun optValue(json: JSONObject, key: String, transform: (Any?) -> Any?, validator: TypedBundleFactory, errorHandler: ErrorLogger): Any? {
        val rawValue = json.opt(key).takeIf { it != JSONObject.NULL } ?: return null

        val value = try {
            transform(rawValue)
        } catch (cce: ClassCastException) {
            val validationError = ActivityHelper.typeMismatch(json, key, rawValue)
            errorHandler.logError(validationError)
            return null
        } catch (e: Exception) {
            val validationError = ActivityHelper.resolveFailed(json, key, rawValue, e)
            errorHandler.logError(validationError)
            return null
        } ?: run {
            val validationError = ActivityHelper.invalidValue(json, key, rawValue)
            errorHandler.logError(validationError)
            return null
        }

        try {
            if (validator.isValid(value)) {
                return value
            }
            // The logged error holds rawValue, not the transformed value.
            val validationError = ActivityHelper.invalidValue(json, key, rawValue)
            errorHandler.logError(validationError)
            return null
        } catch (cce: ClassCastException) {
            val validationError = ActivityHelper.typeMismatch(json, key, rawValue)
            errorHandler.logError(validationError)
            return null
        }
    }

    fun optObject(json: JSONObject, key: String, transform: (ParsingEnv, JSONObject) -> Any?, errorHandler: ErrorLogger, env: ParsingEnv): ParsedEntity? {
        // An absent key or a non-object value returns null without a log.
        val jsonObject = json.optJSONObject(key) ?: return null

        return try {
            // Only ParsingException is caught and logged; other exceptions from transform, and a
            // ClassCastException from the ParsedEntity cast, leave this method. No anyValue check
            // runs on the result.
            transform(env, jsonObject) as ParsedEntity?
        } catch (e: ParsingException) {
            errorHandler.logError(e)
            null
        }
    }

    fun optExpression(
        json: JSONObject,
        key: String,
        transform: (Any?) -> Any?,
        valueCheck: ValueCheck,
        errorHandler: ErrorLogger,
        fallback: Expr?,
        typeCheck: TypeCheck
    ): Expr? {
        // A missing key or JSON null yields null with no log, and fallback is not used in that
        // case.
        val rawValue = json.opt(key).takeIf { it != JSONObject.NULL } ?: return null

        if (f_2.isTemplateExpression(rawValue)) {
            // fallback reaches only the TemplateExpr; a constant value that fails its checks
            // returns null, not fallback.
            return TemplateExpr(key, rawValue.toString(), transform, valueCheck, errorHandler, typeCheck, fallback)
        }

        val value = try {
            transform(rawValue)
        } catch (cce: ClassCastException) {
            val validationError = ActivityHelper.typeMismatch(json, key, rawValue)
            errorHandler.logError(validationError)
            return null
        } catch (e: Exception) {
            val validationError = ActivityHelper.resolveFailed(json, key, rawValue, e)
            errorHandler.logError(validationError)
            return null
        } ?: run {
            val validationError = ActivityHelper.invalidValue(json, key, rawValue)
            errorHandler.logError(validationError)
            return null
        }

        // The checks run in the same order as in parseExpression, type before value, but each
        // failure is logged and returns null instead of throwing.
        if (!typeCheck.isTypeValid(value)) {
            val validationError = ActivityHelper.typeMismatch(json, key, rawValue)
            errorHandler.logError(validationError)
            return null
        }

        try {
            if (valueCheck.isValid(value)) {
                return f_2.constantExpr(value)
            }
            val validationError = ActivityHelper.invalidValue(json, key, rawValue)
            errorHandler.logError(validationError)
            return null
        } catch (cce: ClassCastException) {
            val validationError = ActivityHelper.typeMismatch(json, key, rawValue)
            errorHandler.logError(validationError)
            return null
        }
    }

    fun optList(json: JSONObject, key: String, transform: ItemTransform, validator: ListValidator, errorHandler: ErrorLogger): List<Any?>? {
        // A missing key or a non-array value returns null without logging.
        val array = json.optJSONArray(key) ?: return null
        val length = array.length()

        // Here a rejected empty list gives null, whereas requireList returns the empty list and
        // parseArrayExpression returns emptyResult.
        if (length == 0) {
            val emptyList = emptyList<Any?>()
            try {
                if (validator.isValid(emptyList)) {
                    return emptyList
                }
                val validationError = ActivityHelper.invalidValue(json, key, emptyList)
                errorHandler.logError(validationError)
                return null
            } catch (cce: ClassCastException) {
                val validationError = ActivityHelper.typeMismatch(json, key, emptyList)
                errorHandler.logError(validationError)
                return null
            }
        }

        val targetList = ArrayList<Any?>(length)
        for (index in 0 until length) {
            val rawValue = array.opt(index).takeIf { it != JSONObject.NULL }
            // Null items are skipped silently, and the remaining items are kept as transform
            // returns them, with no Int check as in parseArrayExpression.
            if (rawValue == null) continue

            val value = try {
                transform.invoke(rawValue) ?: continue
            } catch (cce: ClassCastException) {
                val validationError = ActivityHelper.itemTypeMismatch(rawValue, key, array, index)
                errorHandler.logError(validationError)
                continue
            } catch (e: Exception) {
                val validationError = ActivityHelper.itemResolveFailed(array, key, index, rawValue, e)
                errorHandler.logError(validationError)
                continue
            }

            try {
                if (anyValue.isValid(value)) {
                    targetList.add(value)
                } else {
                    val validationError = ActivityHelper.invalidItem(value, key, array, index)
                    errorHandler.logError(validationError)
                }
            } catch (cce: ClassCastException) {
                val validationError = ActivityHelper.itemTypeMismatch(value, key, array, index)
                errorHandler.logError(validationError)
            }
        }

        // Dropped items do not fail the list, but a validator rejection of the remaining items
        // discards the whole list and returns null.
        try {
            if (validator.isValid(targetList)) {
                return targetList
            }
            val validationError = ActivityHelper.invalidValue(json, key, targetList)
            errorHandler.logError(validationError)
            return null
        } catch (cce: ClassCastException) {
            val validationError = ActivityHelper.typeMismatch(json, key, targetList)
            errorHandler.logError(validationError)
            return null
        }
    }

    /**
     * Unlike optList, no list validator runs, so an empty array returns an empty list without any
     * check.
     */
    fun optObjectList(json: JSONObject, key: String, transform: (ParsingEnv, JSONObject) -> Any?, errorHandler: ErrorLogger, env: ParsingEnv): List<Any?>? {
        val array = json.optJSONArray(key) ?: return null
        val length = array.length()

        if (length == 0) {
            return emptyList<Any?>()
        }

        val targetList = ArrayList<Any?>(length)
        for (index in 0 until length) {
            val jsonObject = array.optJSONObject(index)
            // Items that are not objects are skipped without a log.
            if (jsonObject == null) continue

            val value = try {
                transform(env, jsonObject) ?: continue
            } catch (cce: ClassCastException) {
                val validationError = ActivityHelper.itemTypeMismatch(jsonObject, key, array, index)
                errorHandler.logError(validationError)
                continue
            } catch (e: Exception) {
                val validationError = ActivityHelper.itemResolveFailed(array, key, index, jsonObject, e)
                errorHandler.logError(validationError)
                continue
            }

            try {
                if (anyValue.isValid(value)) {
                    targetList.add(value)
                } else {
                    val validationError = ActivityHelper.invalidItem(value, key, array, index)
                    errorHandler.logError(validationError)
                }
            } catch (cce: ClassCastException) {
                val validationError = ActivityHelper.itemTypeMismatch(value, key, array, index)
                errorHandler.logError(validationError)
            }
        }

        // The result can be empty even for a non-empty array, for example when every item fails
        // transform or anyValue.
        return targetList
    }
}
