/*
 * Counts how often each string occurs in an array and returns those seen exactly twice as one
 * string, with two spaces after each. countOccurrences builds the tally in a HashMap and
 * buildSummary turns it into text; concat is a separate generic array helper.
 */
package quasaro.buster.Daily539.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrequencyCounter {
    // Lists the numbers that occur exactly twice
    private static String buildSummary(Map<String, Integer> frequencyMap) {
        StringBuilder sb = new StringBuilder();

        List<List<String>> repeatedNumbersList = new ArrayList<>();

        // Output order follows HashMap iteration, not input order; e.g. {"05","12","05","12","12"}
        // gives "05  " because "12" occurs three times.
        for (Map.Entry<String, Integer> entry : frequencyMap.entrySet()) {
            String number = entry.getKey();
            int count = entry.getValue();
            if (count == 2) {
                sb.append(number).append("  ");
                repeatedNumbersList.add(repeatList(entry.getKey(), entry.getValue()));
            }
        }

        return sb.toString();
    }

    private static List<String> repeatList(String element, Integer count) {
        List<String> repeatedList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            repeatedList.add(element);
        }
        return repeatedList;
    }

    /**
     * The result takes the runtime component type of first, so arrays of lengths 2 and 3 give a
     * length-5 array; elements of second that do not fit that type make arraycopy throw
     * ArrayStoreException.
     */
    public static <T> T[] concat(T[] first, T[] second) {
        int firstLength = first.length;
        int secondLength = second.length;
        @SuppressWarnings("unchecked")
        T[] result = (T[]) Array.newInstance(first.getClass().getComponentType(), firstLength + secondLength);
        System.arraycopy(first, 0, result, 0, firstLength);
        System.arraycopy(second, 0, result, firstLength, secondLength);
        return result;
    }

    public String countOccurrences(String[] numbersArray) {
        Map<String, Integer> frequencyMap = new HashMap<>();

        for (String number : numbersArray) {
            Integer count = frequencyMap.get(number);
            // A key not seen before starts at 1; HashMap accepts a null element as a key like any
            // other.
            count = (count != null) ? count + 1 : 1;
            frequencyMap.put(number, count);
        }

        return buildSummary(frequencyMap);
    }
}
