/*
 * Static helpers with no fields, so they share no state between calls. They cover string joins,
 * some of which go to ModelFactory.replaceTexture, and Intent building and activity launching.
 * They also cover watch face image components, tween timeline chaining and scaling RectF sizes
 * into clip coordinates through RectFactory. Methods that take a StringBuilder append to the
 * caller's instance, so the added text stays in that builder after the call.
 */
package app.watchface.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.opengl.Matrix;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.watchface.decomposition.BaseComponent;
import android.support.wearable.watchface.decomposition.ImageComponent;
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import app.complication.RectFactory;
import app.watchface.StyleElement;
import app.text.render.MatrixStack;
import app.text.render.Model;
import app.text.render.ModelFactory;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Strings {
    /**
     * Scales the stack's transform in place at offset 0: x by height, y by the product mul *
     * streak, and z by main. getMatrix is called after the scale, so it sees the updated
     * transform, and its return value is not kept.
     */
    public static void scaleTransform(float mul, float streak, MatrixStack matrixStack, float height, float main) {
        Matrix.scaleM(matrixStack.transform, 0, height, mul * streak, main);
        matrixStack.getMatrix();
    }

    /**
     * Takes the fraction factor of the rect height plus the offset main, then maps it with
     * RectFactory.toClipY; for a rect 100 tall, factor 0.5 and main 10, toClipY receives 60.
     */
    public static float scaledHeight(RectF rect, float factor, float main) {
        float value = rect.height() * factor + main;
        return RectFactory.toClipY(value);
    }

    /**
     * Multiplying before dividing keeps integer precision: (300 - 100) * 320 / 400 gives 160,
     * while (200 / 400) * 320 would give 0. Division truncates toward zero, a screenWidth of zero
     * throws ArithmeticException, and a large product can overflow int.
     */
    public static int proportion(int limit, int max, int width, int screenWidth) {
        return (limit - max) * width / screenWidth;
    }

    /**
     * String.valueOf turns null into the four-character text "null", so a null main yields 4 +
     * offset rather than throwing.
     */
    public static int textLengthOffset(Object main, int offset) {
        return String.valueOf(main).length() + offset;
    }

    public static Intent createIntentWithExtra(Context context, Class<?> cls, String key, String value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        return intent;
    }

    public static BaseComponent.BaseBuilder createImageBuilder(int assetId) {
        return new ImageComponent.Builder().setComponentId(assetId);
    }

    /**
     * RectF takes left, top, right, bottom in that order, so screenWidth becomes the left edge and
     * height the top edge of the bounds.
     */
    public static WatchFaceDecomposition.Component buildComponent(float screenWidth, float height, float right, float bottom, ImageComponent.Builder builder) {
        RectF bounds = new RectF(screenWidth, height, right, bottom);
        return builder.setBounds(bounds).build();
    }

    /**
     * Pushes an instant set tween that puts target's tween type at the value ease, then a pause of
     * length val; returns the timeline so calls can be chained.
     */
    public static Timeline pushSetTween(Object target, int type, float ease, Timeline timeline, float val) {
        return timeline.push(Tween.set(target, type).target(ease)).pushPause(val);
    }

    public static StyleElement addToArrayListAndWrap(ArrayList list, Object item, String speed) {
        list.add(item);
        return new StyleElement(speed);
    }

    public static StyleElement addToListAndWrap(List list, Object item, String letters) {
        list.add(item);
        return new StyleElement(letters);
    }

    public static Model concatElement(String icon, String name, String size) {
        StringBuilder sb = new StringBuilder();
        sb.append(icon);
        sb.append(name);
        sb.append(size);
        String nameAndSize = sb.toString();
        return ModelFactory.replaceTexture(nameAndSize);
    }

    public static Model appendElement(StringBuilder string, String icon, String name) {
        string.append(icon);
        string.append(name);
        String nameAndSize = string.toString();
        return ModelFactory.replaceTexture(nameAndSize);
    }

    /**
     * Works like appendElement, but the Kotlin Intrinsics check throws IllegalStateException when
     * replaceTexture returns null, using lastIcon as the expression text in its message.
     */
    public static Model appendElementLinked(StringBuilder listBuilder, String shortValue, String key, String lastIcon) {
        listBuilder.append(shortValue);
        listBuilder.append(key);
        String listValue = listBuilder.toString();
        Model model = ModelFactory.replaceTexture(listValue);
        Intrinsics.checkExpressionValueIsNotNull(model, lastIcon);
        return model;
    }

    /**
     * The int argument only sets the new builder's initial capacity and never appears in the
     * output; a negative value throws NegativeArraySizeException.
     */
    public static String buildString(int sb, String key, String shortValue, String listKeyValue) {
        return new StringBuilder(sb).append(key).append(shortValue).append(listKeyValue).toString();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatObjectWithSuffix(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String appendObjectAndSuffix(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder buildFourStrings(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder newStringBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder buildStringWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * The activity finishes right after starting the new one, so the target replaces it and back
     * navigation does not return to it.
     */
    public static void startActivityWithParcelable(Activity activity, Class<?> activityClass, String extraKey, Parcelable parcelable) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(extraKey, parcelable);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Any list already stored under key is replaced and dropped, not merged.
     */
    public static void putNewListForKey(HashMap map, Object key) {
        map.put(key, new ArrayList<>());
    }

    public static float widthToUnits(RectF rect, float factor, float main) {
        float value = rect.width() * factor + main;
        return RectFactory.toClipX(value);
    }

    public static String joinStrings(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder buildObjectString(String prefix, Object value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static void computeConcatInt(String prefix, int value) {
        String result = prefix + value;
    }

    public static void computeConcatObject(String prefix, Object value) {
        String result = prefix + value;
    }
}
