/*
 * Plain holder with one getter and one setter per field and no checks. amount is stored as given
 * and is not computed from price and qty.
 */
package ixlavio.pos.AdditionalClass;

/**
 * One line of a stored invoice: item name, price, quantity and amount.
 */
public class SaleDetailItemInfo {
    String name;
    /**
     * All three default to 0 and name to null until set.
     */
    int price, qty, amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
