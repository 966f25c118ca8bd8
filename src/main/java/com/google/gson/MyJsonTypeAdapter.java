/*
 * Converts a JSON tree into nested Java collections: objects become insertion-ordered maps keyed
 * by member name, arrays become lists, and primitives become their text. deserialize calls itself
 * for nested objects and array elements, passing null for the type and context, which it never
 * reads. Serialization is not supported and always throws. A root JSON array throws, and a root
 * that is neither array nor object gives an empty map.
 */
package com.google.gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class MyJsonTypeAdapter extends BaseMapTypeAdapter {
    public MyJsonTypeAdapter() {
    }

    @Override
    public JsonElement serialize(Map<?, ?> src, Type typeOfSrc, JsonSerializationContext context) {
        throw new RuntimeException("目前功能暂不支持对象转json");
    }

    @Override
    public Map<?, ?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // LinkedHashMap keeps the members in the order the JSON object lists them.
        Map<String, Object> resultMap = new LinkedHashMap();
        String key;
        JsonElement child;
        if (json.isJsonArray()) {
            throw new RuntimeException("目前功能暂不支持(根json数组)转为对象");
        } else {
            if (json.isJsonObject()) {
                JsonObject jObject = json.getAsJsonObject();
                Iterator<Entry<String, JsonElement>> entryIterator = jObject.entrySet().iterator();

                while (entryIterator.hasNext()) {
                    Entry<String, JsonElement> entry = entryIterator.next();
                    key = entry.getKey();
                    child = entry.getValue();
                    if (child.isJsonArray()) {
                        List<Object> list = new ArrayList();
                        Iterator<JsonElement> elementIterator = child.getAsJsonArray().iterator();

                        while (elementIterator.hasNext()) {
                            JsonElement element = elementIterator.next();
                            if (element.isJsonPrimitive()) {
                                // Numbers and booleans are kept as text, as for object values.
                                list.add(element.getAsString());
                                continue;
                            }
                            // An object element becomes a map. A null element gives an empty map
                            // because the recursive call finds no object. An array element throws,
                            // since deserialize rejects array roots.
                            list.add(this.deserialize(element, null, null));
                        }

                        resultMap.put(key, list);
                    } else if (child.isJsonObject()) {
                        resultMap.put(key, this.deserialize(child.getAsJsonObject(), null, null));
                    } else if (child.isJsonPrimitive()) {
                        // A boolean true is stored as "true".
                        resultMap.put(key, child.getAsString());
                    } else {
                        // Only JsonNull can reach here, so this throw is a guard for any other
                        // element kind.
                        if (!child.isJsonNull()) {
                            throw new RuntimeException("json的值异常:" + child.toString());
                        }

                        // JSON null is stored as an empty string
                        resultMap.put(key, "");
                    }
                }
            }

            return resultMap;
        }
    }
}
