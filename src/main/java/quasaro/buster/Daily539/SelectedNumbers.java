/*
 * Static holder that shares one number array across activities; it is null until setNumbers stores
 * the array reference it is given.
 */
package quasaro.buster.Daily539;

class SelectedNumbers {
    private static String[] numbers;

    static void setNumbers(String[] fetched) {
        numbers = fetched;
    }

    static String[] getNumbers() {
        return numbers;
    }
}
