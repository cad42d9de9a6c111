/*
 * Plain holder with one getter and one setter per field. saletotal is stored as given and is not
 * linked to any invoice lines.
 */
package ixlavio.pos.AdditionalClass;

/**
 * One invoice in the sale report: its number, date and total.
 */
public class SaleRecordItemInfo {
    int invoiceno;
    /**
     * Stays null until setDate is called.
     */
    String date;
    int saletotal;

    public int getInvoiceno() {
        return invoiceno;
    }

    public void setInvoiceno(int invoiceno) {
        this.invoiceno = invoiceno;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSaletotal() {
        return saletotal;
    }

    public void setSaletotal(int saletotal) {
        this.saletotal = saletotal;
    }
}
