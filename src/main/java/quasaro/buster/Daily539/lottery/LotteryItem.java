/*
 * Only the title and numbers are kept, and the other constructor arguments are discarded.
 */
package quasaro.buster.Daily539.lottery;

/**
 * One row of the manual-pick list: a title and the picked numbers. The four further texts that
 * the constructor takes are passed empty by this screen and not shown.
 */
public class LotteryItem {
    final String title;
    final String numbers;

    public LotteryItem(String title, String numbers, String detail1, String detail2, String detail3, String detail4) {
        this.title = title;
        this.numbers = numbers;
    }
}
