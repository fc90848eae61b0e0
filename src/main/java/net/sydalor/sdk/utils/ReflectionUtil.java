/*
 * Walks an object graph by reflection to gather string values containing "ntv.DFP". getAllFields
 * returns a class's declared fields followed by those of each superclass, memoized by class name
 * in a static map. collectDfpObjects reads every field of the given object, keeps matching strings
 * or string-array elements, and recurses into non-primitive values whose runtime class is not yet
 * in checkedClasses. That set is shared across the whole walk, so each class is descended into at
 * most once.
 */
package net.sydalor.sdk.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ReflectionUtil {
    public static final HashMap<String, List<Field>> fieldCache = new HashMap<>();

    public static List<Field> getAllFields(Class<?> type) {
        // Check if fields are already cached
        String typeName = type.getName();
        if (fieldCache.containsKey(typeName)) {
            return fieldCache.get(typeName);
        }

        // Gather fields from the current class and its superclasses
        List<Field> fields = new ArrayList<>();
        // Declared fields include private ones but not inherited ones, hence the recursion on the
        // superclass; the chain ends when getSuperclass returns null.
        fields.addAll(Arrays.asList(type.getDeclaredFields()));
        if (type.getSuperclass() != null) {
            fields.addAll(getAllFields(type.getSuperclass()));
        }

        // Cache the fields before returning
        fieldCache.put(typeName, fields);
        return fields;
    }

    public static ArrayList collectDfpObjects(List<Field> fields, Object dataSource, HashSet<String> checkedClasses) {
        ArrayList liveList = new ArrayList();

        if (liveList.size() > 0) {
            return liveList;
        }

        for (Field field : fields) {
            // Set accessible
            field.setAccessible(true);
            field.setAccessible(true);

            Object fieldValue = null;
            try {
                // A failed read is swallowed and leaves fieldValue null, so the field adds
                // nothing.
                fieldValue = field.get(dataSource);
            } catch (Exception ex) {
            }

            // check if the field equals a data type we care about
            if (field.getType().equals(String.class) || field.getType().equals(String[].class)) {
                if (fieldValue instanceof String[]) {
                    for (String element : (String[]) fieldValue) {
                        if (element != null && element.contains("ntv.DFP")) {
                            liveList.add(element);
                        }
                    }
                } else if (fieldValue != null && fieldValue.toString().contains("ntv.DFP")) {
                    liveList.add(fieldValue);
                }
            } else if (!field.getType().isPrimitive()) {
                field.setAccessible(true);
                try {
                    fieldValue = field.get(dataSource);
                } catch (Exception ex) {

                }
                if (fieldValue != null) {
                    String className = fieldValue.getClass().getName();
                    // Tracking classes rather than instances stops cycles, but a second object of
                    // an already visited class is not searched.
                    if (!checkedClasses.contains(className)) {
                        checkedClasses.add(className);
                        // check if fieldValue has children
                        List<Field> childFields = getAllFields(fieldValue.getClass());
                        if (fields.size() > 0) {
                            liveList.addAll(collectDfpObjects(childFields, fieldValue, checkedClasses));
                        }
                    }
                }
            }
        }
        return liveList;
    }
}
