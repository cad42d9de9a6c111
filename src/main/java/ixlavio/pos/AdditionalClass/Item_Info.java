/*
 * Plain holder with one getter and one setter per field and no checks. Each field stays null, or 0
 * for invoiceno, until it is set. Callers parse the numeric strings themselves, as
 * UpdateItemAdapter does with catid and AddingSaleItemActivity does with qty.
 */
package ixlavio.pos.AdditionalClass;

/**
 * One item, cart line or sale record row as read from the database. Numbers are kept as the
 * strings the database handler builds.
 */
public class Item_Info {
    /**
     * Which fields are filled depends on what the caller sets; the rest stay null.
     */
    String code, name, price, qty, total, catid, created_date;
    /**
     * Stays 0 until setInvoiceno is called.
     */
    int invoiceno;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public int getInvoiceno() {
        return invoiceno;
    }

    public void setInvoiceno(int invoiceno) {
        this.invoiceno = invoiceno;
    }
}
