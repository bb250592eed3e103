/*
 * Robolectric tests cover JsonFields, whose helpers read one field from a JSONObject through a
 * transform, a type check and a validator. The require functions throw ParsingException with a
 * message naming the failure: is missing, wrong type, could not be resolved, is not valid, or
 * failed to create. The opt functions log that error through ErrorLogger and return null. List
 * readers drop bad items and log the position. Strings such as @{v} become template expressions
 * keyed by the field path, resolved here by a resolver that knows only v = 7.
 */
package json.parse

import app.media.bundle.TypedBundleFactory
import expr.ExpressionResolver
import expr.FixedExprList
import expr.TemplateExpr
import expr.TemplateExprList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import schema.ErrorLogger
import schema.ParsedEntity
import schema.ParsingEnv
import schema.ParsingException

@RunWith(RobolectricTestRunner::class)
class JsonFieldsTest {
    /**
     * Holds the message of every error passed to the logger, in order; assertLogged empties it
     * after each check.
     */
    private val logged = ArrayList<String>()
    private val logger = ErrorLogger { logged.add(it.message!!) }
    private val env = ParsingEnv { logger }
    /**
     * Casts the raw JSON value to Int, so a string value throws ClassCastException.
     */
    private val toInt: (Any?) -> Any? = { it as Int }
    private val any = TypeCheck { true }
    private val ints = IntTypeCheck { it is Int }
    /**
     * all accepts every list, while nonEmpty accepts only lists with at least one item.
     */
    private val all = ListValidator { true }
    private val nonEmpty = ListValidator { it.isNotEmpty() }
    private val nonNegative = TypedBundleFactory(0) // checks a Long >= 0
    private val anyValue = JsonFields.anyValue
    /**
     * Resolves the variable v to 7 and leaves every other name unresolved.
     */
    private val resolver = ExpressionResolver { if (it == "v") 7 else null }
    private class Entity(val x: Int) : ParsedEntity
    /**
     * Builds an Entity when the object has an x field and returns null otherwise, which the
     * parsers report as not valid.
     */
    private val entity: (ParsingEnv, JSONObject) -> Any? = { _, o -> if (o.has("x")) Entity(o.getInt("x")) else null }

    private fun j(s: String) = JSONObject(s)
    /**
     * Passes only if block throws a ParsingException whose message contains text. A normal return
     * fails with no error.
     */
    private fun fails(text: String, block: () -> Unit) {
        try {
            block()
            throw AssertionError("no error")
        } catch (e: ParsingException) {
            assertTrue(e.message, e.message!!.contains(text))
        }
    }
    /**
     * Checks that exactly these messages were logged since the last check, in order, each
     * containing its text, and then clears the log.
     */
    private fun assertLogged(vararg texts: String) {
        assertEquals(texts.size, logged.size)
        texts.forEachIndexed { i, t -> assertTrue(logged[i], logged[i].contains(t)) }
        logged.clear()
    }

    @Test
    fun requireValueAndRequireObject() {
        assertEquals(3, JsonFields.requireValue(j("""{"a":3}"""), "a", toInt))
        fails("is missing") { JsonFields.requireValue(j("""{"b":3}"""), "a", toInt) }
        // A JSON null counts as missing, just like an absent key.
        fails("is missing") { JsonFields.requireValue(j("""{"a":null}"""), "a", toInt) }
        fails("wrong type") { JsonFields.requireValue(j("""{"a":"s"}"""), "a", toInt) }
        // A transform that throws is reported as could not be resolved, and one that returns null
        // as not valid.
        fails("could not be resolved") { JsonFields.requireValue(j("""{"a":1}"""), "a") { error("bad") } }
        fails("is not valid") { JsonFields.requireValue(j("""{"a":1}"""), "a") { null } }
        // A template is only a string here.
        assertEquals("@{v}", JsonFields.requireValue(j("""{"a":"@{v}"}"""), "a") { it })

        assertEquals(2, (JsonFields.requireObject(j("""{"o":{"x":2}}"""), "o", entity, env) as Entity).x)
        // A value that is not an object is reported as missing.
        fails("is missing") { JsonFields.requireObject(j("""{"o":5}"""), "o", entity, env) }
        fails("is not valid") { JsonFields.requireObject(j("""{"o":{}}"""), "o", entity, env) }
        // An exception from the entity builder is wrapped as failed to create.
        fails("failed to create") { JsonFields.requireObject(j("""{"o":{}}"""), "o", { _, _ -> throw ParsingException("inner") }, env) }
        // The required readers throw and log nothing.
        assertLogged()
    }

    @Test
    fun parseAndOptExpression() {
        assertEquals(3, JsonFields.parseExpression(j("""{"a":3}"""), "a", toInt, anyValue, logger, ints).evaluate(resolver))
        // An @{...} string becomes a TemplateExpr keyed by the field name; through the resolver, v
        // evaluates to 7.
        val template = JsonFields.parseExpression(j("""{"a":"@{v}"}"""), "a", toInt, anyValue, logger, ints) as TemplateExpr
        assertEquals("a", template.key)
        assertEquals(7, template.evaluate(resolver))
        fails("is missing") { JsonFields.parseExpression(j("{}"), "a", toInt, anyValue, logger, ints) }
        fails("wrong type") { JsonFields.parseExpression(j("""{"a":"s"}"""), "a", { it }, anyValue, logger, ints) }
        // -1 passes the type check but fails nonNegative, so it is not valid.
        fails("is not valid") { JsonFields.parseExpression(j("""{"a":-1}"""), "a", { (it as Int).toLong() }, nonNegative, logger, any) }
        // The transform leaves 1 as an Int, but nonNegative needs a Long, so this is wrong type.
        fails("wrong type") { JsonFields.parseExpression(j("""{"a":1}"""), "a", toInt, nonNegative, logger, any) }

        val fallback = JsonFields.optExpression(j("""{"a":2}"""), "a", toInt, anyValue, logger, null, ints)!!
        assertEquals(2, fallback.evaluate(resolver))
        // A template keeps the given fallback expression, here the literal 2.
        assertSame(fallback, (JsonFields.optExpression(j("""{"a":"@{w}"}"""), "a", toInt, anyValue, logger, fallback, ints) as TemplateExpr).fallback)
        assertNull(JsonFields.optExpression(j("{}"), "a", toInt, anyValue, logger, null, ints))
        assertLogged()
        // The opt reader turns each of these failures into null plus one log entry, checked in
        // order below.
        assertNull(JsonFields.optExpression(j("""{"a":"s"}"""), "a", toInt, anyValue, logger, null, ints))
        assertNull(JsonFields.optExpression(j("""{"a":"s"}"""), "a", { it }, anyValue, logger, null, ints))
        assertNull(JsonFields.optExpression(j("""{"a":-1}"""), "a", { (it as Int).toLong() }, nonNegative, logger, null, any))
        assertLogged("wrong type", "wrong type", "is not valid")
    }

    @Test
    fun arrayExpressions() {
        // Only the "x" at index 2 is logged, by position; the null at index 1 is dropped silently,
        // leaving 1 and 2.
        val plain = JsonFields.requireArrayExpression(j("""{"ids":[1,null,"x",2]}"""), "ids", toInt, all, logger, env, ints) as FixedExprList
        assertEquals(listOf(1, 2), plain.values)
        assertLogged("at 2 position")
        // One template item makes the whole result a TemplateExprList: literals become fixed
        // expressions, and the template is keyed ids[1].
        val mixed = JsonFields.requireArrayExpression(j("""{"ids":[3,"@{v}",5]}"""), "ids", toInt, all, logger, env, ints) as TemplateExprList
        assertEquals(listOf(3, 7, 5), mixed.items.map { it.evaluate(resolver) })
        assertEquals("ids[1]", (mixed.items[1] as TemplateExpr).key)
        fails("is missing") { JsonFields.requireArrayExpression(j("{}"), "ids", toInt, all, logger, env, ints) }
        // An absent array gives null from parseArrayExpression rather than throwing.
        assertNull(JsonFields.parseArrayExpression(j("{}"), "ids", toInt, all, logger, env, ints, TypedBundleFactory(0)))
        // An empty array gives the shared empty result even when rejected, with a log.
        assertSame(JsonFields.emptyResult, JsonFields.requireArrayExpression(j("""{"ids":[]}"""), "ids", toInt, nonEmpty, logger, env, ints))
        assertLogged("is not valid")
        // Non-Int results and failing transforms are logged and dropped; a rejected list throws in mode 19 only.
        fails("is not valid") { JsonFields.requireArrayExpression(j("""{"ids":["s"]}"""), "ids", { it }, nonEmpty, logger, env, ints) }
        assertLogged("has wrong type")
        assertNull(JsonFields.parseArrayExpression(j("""{"ids":[1]}"""), "ids", { error("bad") }, nonEmpty, logger, env, ints, TypedBundleFactory(0)))
        assertLogged("could not be resolved")
    }

    @Test
    fun requireListAndOptObjectList() {
        val good = j("""{"l":[{"x":1},3,{},{"x":2}]}""")
        assertEquals(listOf(1, 2), JsonFields.requireList(good, "l", entity, all, logger, env).map { (it as Entity).x })
        assertEquals(listOf(1, 2), JsonFields.optObjectList(good, "l", entity, logger, env)!!.map { (it as Entity).x })
        assertLogged()
        fails("is missing") { JsonFields.requireList(j("{}"), "l", entity, all, logger, env) }
        // An input array that is already empty is returned empty with only a log. A non-empty
        // array that loses all its items throws, as the next check shows.
        assertEquals(emptyList<Any?>(), JsonFields.requireList(j("""{"l":[]}"""), "l", entity, nonEmpty, logger, env))
        assertLogged("is not valid")
        fails("is not valid") { JsonFields.requireList(j("""{"l":[{"y":1}]}"""), "l", { _, _ -> error("bad") }, nonEmpty, logger, env) }
        assertLogged("could not be resolved")
        assertNull(JsonFields.optObjectList(j("{}"), "l", entity, logger, env))
        assertEquals(emptyList<Any?>(), JsonFields.optObjectList(j("""{"l":[]}"""), "l", entity, logger, env))
        // A ClassCastException from the builder is logged as has wrong type and the item is
        // dropped, leaving an empty list.
        assertEquals(emptyList<Any?>(), JsonFields.optObjectList(j("""{"l":[{}]}"""), "l", { _, _ -> throw ClassCastException() }, logger, env))
        assertLogged("has wrong type")
    }

    @Test
    fun optValueOptObjectAndOptList() {
        // nonNegative needs a Long, so the transform converts the Int 4 first.
        assertEquals(4L, JsonFields.optValue(j("""{"a":4}"""), "a", { (it as Int).toLong() }, nonNegative, logger))
        assertNull(JsonFields.optValue(j("{}"), "a", toInt, nonNegative, logger))
        assertLogged()
        assertNull(JsonFields.optValue(j("""{"a":"s"}"""), "a", toInt, nonNegative, logger))
        assertNull(JsonFields.optValue(j("""{"a":1}"""), "a", { error("bad") }, nonNegative, logger))
        assertNull(JsonFields.optValue(j("""{"a":1}"""), "a", { null }, nonNegative, logger))
        assertNull(JsonFields.optValue(j("""{"a":-1}"""), "a", { (it as Int).toLong() }, nonNegative, logger))
        assertNull(JsonFields.optValue(j("""{"a":1}"""), "a", toInt, nonNegative, logger))
        // The five failures above are logged in order: a string cast to Int, a throwing transform,
        // a null result, a negative value, and an Int where a Long is needed.
        assertLogged("wrong type", "could not be resolved", "is not valid", "is not valid", "wrong type")

        assertEquals(5, (JsonFields.optObject(j("""{"o":{"x":5}}"""), "o", entity, logger, env) as Entity).x)
        // A value that is not an object gives null without a log, unlike a failing builder, whose
        // own message is logged.
        assertNull(JsonFields.optObject(j("""{"o":1}"""), "o", entity, logger, env))
        assertNull(JsonFields.optObject(j("""{"o":{}}"""), "o", { _, _ -> throw ParsingException("inner") }, logger, env))
        assertLogged("inner")

        // Bad items are dropped: the null silently, the string with a log.
        assertEquals(listOf(1, 3), JsonFields.optList(j("""{"l":[1,null,"s",3]}"""), "l", toInt, all, logger))
        assertLogged("has wrong type")
        assertNull(JsonFields.optList(j("{}"), "l", toInt, all, logger))
        assertNull(JsonFields.optList(j("""{"l":[]}"""), "l", toInt, nonEmpty, logger))
        assertNull(JsonFields.optList(j("""{"l":["s"]}"""), "l", toInt, nonEmpty, logger))
        // The empty list fails nonEmpty. ["s"] loses its only item with a type log and then fails
        // nonEmpty as well.
        assertLogged("is not valid", "has wrong type", "is not valid")
    }

    @Test
    fun requiredModeIsTypeNineteen() {
        assertEquals(19, ParseModes.requiredMode.typeId)
    }
}
