/*
 * Keeps a point-of-sale SQLite database that ships as the asset pos.sqlite and is copied into app
 * storage on first use. It exposes queries and updates over the tables Item, Category, saleitem,
 * SaleRecord, setting and shopinfo. checkDatabase must run before the first query so the bundled
 * schema exists, because the helper itself creates no tables. Every data method fetches the
 * database with getReadableDatabase, stores it in the shared mydb field and runs its SQL. It then
 * maps rows into Item_Info, SaleDetailItemInfo, strings or integers, with prices and quantities
 * read as integers and often handed back as strings.
 */
package ixlavio.pos.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ixlavio.pos.AdditionalClass.Item_Info;
import ixlavio.pos.AdditionalClass.SaleDetailItemInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Shared by all data methods and overwritten on each call; updateItem closes it, and the next
     * getReadableDatabase call opens the helper's database again.
     */
    SQLiteDatabase mydb;
    Context context;
    /**
     * The copy target is the same file the helper opens as pos.sqlite.
     */
    File path;
    /**
     * Only resolves the file location; nothing is opened or copied until checkDatabase or a data
     * method runs.
     */
    public DatabaseHandler(Context context) {
        super(context, "pos.sqlite", null, 1);
        this.context = context;
        path = context.getDatabasePath("pos.sqlite");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    /**
     * Schema version stays 1 and this does nothing, so the copied asset's tables are used as they
     * are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
    /**
     * Must run before any query. The asset is copied when the database file is missing; because
     * onCreate is empty, a database opened without the copy has none of the bundled tables.
     */
    public void checkDatabase() {
        if (!path.exists()) {
            // The databases directory may not exist yet on a fresh install, and FileOutputStream
            // cannot create missing parent directories.
            path.getParentFile().mkdirs();
            copydatabase();
            Log.e("database", "Database Not Exist");

        }else{
            Log.e("database", "Database Exist");
        }

    }

    /**
     * Streams the asset in 1 KB chunks until read returns -1; a 2500-byte asset is written as
     * 1024, 1024 and 452 bytes. On IOException only a stack trace and log line are produced. A
     * partly written file then already exists, so checkDatabase will not copy it again.
     */
    private void copydatabase() {
        try {
            InputStream inputStream = context.getAssets().open("pos.sqlite");
            FileOutputStream outputStream = new FileOutputStream(path);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            inputStream.close();

            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("databasecopy", "Database successfully copy");
        }
    }
    /**
     * Returns the saleitem rows as Item_Info in query order, with every column read as text.
     */
    public ArrayList<Item_Info> getSaleItems() {
        ArrayList<Item_Info> saleitems = new ArrayList<>();
        saleitems.clear();
        mydb = getReadableDatabase();
        String sql = "select * from saleitem";
        Cursor cursor = mydb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            // A row is skipped only when all five columns are NULL; a row with any non-null column
            // is kept, with its null fields passed through.
            if (cursor.getString(cursor.getColumnIndex("code")) == null && cursor.getString(cursor.getColumnIndex("name")) == null && cursor.getString(cursor.getColumnIndex("price")) == null && cursor.getString(cursor.getColumnIndex("qty")) == null && cursor.getString(cursor.getColumnIndex("total")) == null) {

            }
            else {
                Item_Info item = new Item_Info();
                item.setCode(cursor.getString(cursor.getColumnIndex("code")));
                item.setName(cursor.getString(cursor.getColumnIndex("name")));
                item.setPrice(cursor.getString(cursor.getColumnIndex("price")));
                item.setQty(cursor.getString(cursor.getColumnIndex("qty")));
                item.setTotal(cursor.getString(cursor.getColumnIndex("total")));
                saleitems.add(item);

            }


        }
        cursor.close();
        return saleitems;

    }

    /**
     * String.valueOf on a null argument yields the text "null", so rows written here never have
     * NULL columns and are never skipped by getSaleItems.
     */
    public void addSaleItem(String code, String name, String price, String qty, String total) {
        mydb = getReadableDatabase();
        String sql = "insert into saleitem(code,name,price,qty,total) values(?,?,?,?,?);";
        mydb.execSQL(sql, new Object[]{String.valueOf(code), String.valueOf(name), String.valueOf(price), String.valueOf(qty), String.valueOf(total)});
    }

    /**
     * qty and total go in as numbers, unlike UpdateItemQty and UpdateItemTotal, which bind
     * strings.
     */
    public void updateItem(String itemname, int qty, double total) {
        mydb = getReadableDatabase();
        ContentValues values = new ContentValues();
        // Every saleitem row with that name is changed.
        values.put("qty", qty);
        values.put("total", total);
        mydb.update("saleitem", values, "name = ?", new String[]{String.valueOf(itemname)});
        mydb.close();
    }

    /**
     * Matches on name only, so every saleitem row with that name is removed whatever its code;
     * deleteSaleItem matches name and code.
     */
    public void DeleteItem(String name) {
        mydb = getReadableDatabase();
        String sql = "delete from saleitem where name =?;";
        mydb.execSQL(sql, new Object[]{String.valueOf(name)});
    }

    public void DeleteSaleItems() {
        mydb = getReadableDatabase();
        String sql = "delete from saleitem";
        mydb.execSQL(sql);

    }

    /**
     * Returns -1 when no category has that name, and the catid of the last matching row when
     * several share it. The value 1 is returned only when rawQuery gives a null cursor.
     */
    public int getCategoryID(String catname) {
        mydb = getReadableDatabase();
        int categoryID;
        String sql = "select catid from Category where catname =?;";
        Cursor cursor = mydb.rawQuery(sql, new String[]{String.valueOf(catname)});
        if (cursor != null) {
            categoryID = -1;
            while (cursor.moveToNext()) {
                categoryID = cursor.getInt(cursor.getColumnIndex("catid"));
            }
            cursor.close();
        } else {
            categoryID = 1;
        }

        return categoryID;
    }

    /**
     * The numeric values are concatenated into the SQL text and the three strings are bound. The
     * placeholders run name, code, created_date, which matches the bound array order.
     */
    public void addItem(String name, int price, String code, int catid, int qty, String created_date) {
        mydb = getReadableDatabase();
        String sql = "insert into Item(name,price,code,catid,created_date,qty) values(?," + price + ",?," + catid + ",?," + qty + ");";
        mydb.execSQL(sql, new Object[]{String.valueOf(name), String.valueOf(code), String.valueOf(created_date)});
    }

    /**
     * Lists the in-stock items of one category. Unlike getAllItems, code is read as text, so a
     * stored text code "007" stays "007" here instead of becoming "7".
     */
    public ArrayList<Item_Info> getAddItem(int catid) {
        ArrayList<Item_Info> allitem = new ArrayList<>();
        allitem.clear();
        mydb = getReadableDatabase();
        String sql = "select * from Item where catid=" + catid + ";";
        Cursor cursor = mydb.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Item_Info info = new Item_Info();
            // Rows with qty 0 or below are left out, which hides items zeroed by deleteItem or
            // updateItemForInactive.
            if(cursor.getInt(cursor.getColumnIndex("qty"))>0) {
                info.setName(cursor.getString(cursor.getColumnIndex("name")));
                info.setPrice(""+cursor.getInt(cursor.getColumnIndex("price")));
                info.setCode(cursor.getString(cursor.getColumnIndex("code")));
                info.setCatid(""+cursor.getInt(cursor.getColumnIndex("catid")));
                info.setQty(""+cursor.getInt(cursor.getColumnIndex("qty")));
                allitem.add(info);
            }

        }
        cursor.close();
        return allitem;
    }

    /**
     * catid and active are concatenated into the SQL and catname is bound; a catid that already
     * exists is inserted as given.
     */
    public void addCategoryName(int catid, String catname,int active) {
        mydb =  getReadableDatabase();
        String sql = "insert into Category(catid,catname,active) values("+catid+",?,"+active+");";
        mydb.execSQL(sql, new Object[]{String.valueOf(catname)});
    }

    public int getNewCategoryID() {
        mydb = getReadableDatabase();
        // One past the highest catid, deactivated rows included, so no id is used twice; 1 when
        // there is no category yet.
        Cursor cursor = mydb.rawQuery("select max(catid) from Category", null);
        cursor.moveToNext();
        int catid = cursor.getInt(0) + 1;
        cursor.close();
        return catid;
    }

    /**
     * Counts every Item row in the category, zero-quantity rows included, by stepping the cursor.
     * A null catid becomes the text "catid =null", which matches no row and gives 0.
     */
    public int getItemcountByCatname(Integer catid) {
        mydb = getReadableDatabase();
        String sql = "select * from Item where catid ="+catid;
        Cursor cursor = mydb.rawQuery(sql,null);
        int count = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count+=1;
            }
            cursor.close();
        }
        return count;
    }

    /**
     * Names of active categories only (active = 1); categories turned off by updateCategoryActive
     * are not listed.
     */
    public ArrayList<String> getAllCategory() {
        ArrayList<String> all = new ArrayList<>();
        mydb = getReadableDatabase();
        String sql = "select catname from Category where active = 1";
        Cursor cursor = mydb.rawQuery(sql,null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                all.add(cursor.getString(cursor.getColumnIndex("catname")));
            }
            cursor.close();
        }
        return all;
    }

    /**
     * catid 0 selects every category. Only rows with qty above 0 are returned, and code is read
     * with getInt, so a text code such as "007" comes back as "7".
     */
    public ArrayList<Item_Info> getAllItems(int catid) {
        ArrayList<Item_Info> data = new ArrayList<>();
        data.clear();
        mydb = getReadableDatabase();
        String sql = "";
        if (catid == 0) {
            sql = "select * from Item";
        } else {
            sql = "select * from Item where catid = " + catid+";";
        }
        Cursor cursor = mydb.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Item_Info info = new Item_Info();
                if(cursor.getInt(cursor.getColumnIndex("qty"))>0) {
                    info.setName(cursor.getString(cursor.getColumnIndex("name")));
                    info.setPrice("" + cursor.getInt(cursor.getColumnIndex("price")));
                    info.setCode("" + cursor.getInt(cursor.getColumnIndex("code")));
                    info.setCatid("" + cursor.getInt(cursor.getColumnIndex("catid")));
                    info.setQty("" + cursor.getInt(cursor.getColumnIndex("qty")));
                    info.setCreated_date(cursor.getString(cursor.getColumnIndex("created_date")));
                    data.add(info);
                }

            }
            cursor.close();
        }
        return data;
    }

    /**
     * Returns [price, qty] from the first row in the named table whose name matches, or null when
     * there is none. Both values pass through Integer.parseInt, so text such as "12.5" or a NULL
     * column throws NumberFormatException.
     */
    public ArrayList<Integer> getQtyForItem(String name,String tablename) {
        mydb = getReadableDatabase();
        ArrayList<Integer> qtyandprice = new ArrayList<>();
        // The table name is wrapped in double quotes and any embedded quote is doubled to form one
        // identifier: Item becomes "Item", and a"b becomes "a""b".
        String sql = "select price,qty from \"" + tablename.replace("\"", "\"\"") + "\" where name =?;";
        Cursor cursor = mydb.rawQuery(sql, new String[]{String.valueOf(name)});
        if (cursor != null && cursor.moveToNext()) {
            qtyandprice.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("price"))));
            qtyandprice.add(Integer.parseInt(cursor.getString(cursor.getColumnIndex("qty"))));
        } else {
            qtyandprice = null;
        }
        cursor.close();
        return qtyandprice;
    }

    /**
     * Binds qty as text and changes every saleitem row with that name.
     */
    public void UpdateItemQty(String name, String qty) {
        mydb = getReadableDatabase();
        String sql = "update saleitem set qty =? where name =?;";
        mydb.execSQL(sql, new Object[]{String.valueOf(qty), String.valueOf(name)});
    }

    /**
     * Same matching as UpdateItemQty: every saleitem row with the name gets the new total, stored
     * as text.
     */
    public void UpdateItemTotal(String name, String total) {
        mydb = getReadableDatabase();
        String sql = "update saleitem set total =? where name =?;";
        mydb.execSQL(sql, new Object[]{String.valueOf(total), String.valueOf(name)});

    }

    /**
     * The row is not removed; its qty is set to 0, so qty-filtered lists drop it while
     * getSearchItems and getLeftItem with recordtype 0 still return it.
     */
    public void deleteItem(String name,String code) {
        mydb = getReadableDatabase();
        String sql = "update Item set qty = 0 where name = ? and code = ?;";
        mydb.execSQL(sql, new Object[]{String.valueOf(name), String.valueOf(code)});
    }

    /**
     * Removes the Category row only; Item rows carrying its catid stay as they are.
     */
    public void deleteCategory(String selectedcategory) {
        mydb = getReadableDatabase();
        String sql = "delete from Category where catname =?;";
        mydb.execSQL(sql, new Object[]{String.valueOf(selectedcategory)});

    }

    /**
     * An empty newname changes only the price, leaving name and updated_date untouched. Otherwise
     * the row is renamed and updated_date set; for example name "Tea", newname "Green Tea" renames
     * every "Tea" row in that catid. A null newname throws NullPointerException at equals.
     */
    public void UpdateItemPrice(String name, int catid, int newprice, String newname,String date) {
        mydb = getReadableDatabase();
        String sql = "";
        Object[] args;
        if (newname.equals("")) {
            sql = "update Item set price =" + newprice + " where name =? and catid =" + catid + ";";
            args = new Object[]{String.valueOf(name)};
        } else {
            sql = "update Item set price =" + newprice + ",name =?,updated_date =? where name =? and catid =" + catid + ";";
            args = new Object[]{String.valueOf(newname), String.valueOf(date), String.valueOf(name)};
        }
        Log.e("sql", sql);
        mydb.execSQL(sql, args);

    }

    /**
     * Inserts one SaleRecord row per item, all under the same invoice number, using date for both
     * the date and created_date columns. Each qty is parsed with Integer.parseInt before its
     * statement; a non-numeric qty throws there, and rows already inserted for earlier items
     * remain.
     */
    public void addSaleRecord(int invoiceno, ArrayList<Item_Info> saleitems, String date, String saleman) {
        mydb = getReadableDatabase();
        for (int count = 0; count < saleitems.size(); count++) {
            String sql1 = "insert into SaleRecord(invoiceno,date,saleman,created_date,updated_date,deleted_date,itemcode,qty,price) values(" + invoiceno+ ",?,?,?,null,null,?,"+Integer.parseInt(saleitems.get(count).getQty())+",?);";
            mydb.execSQL(sql1, new Object[]{String.valueOf(date), String.valueOf(saleman), String.valueOf(date), String.valueOf(saleitems.get(count).getCode()), String.valueOf(saleitems.get(count).getPrice())});

        }


    }

    /**
     * Substring match on code: "12" becomes the pattern %12%. Percent or underscore characters in
     * the input act as wildcards, and an empty string matches every non-null code. Zero-quantity
     * items are included.
     */
    public ArrayList<Item_Info> getSearchItems(String searchname) {
        ArrayList<Item_Info> data = new ArrayList<>();
        data.clear();
        mydb = getReadableDatabase();
        String sql = "select * from Item where code like ?;";
        Cursor cursor = mydb.rawQuery(sql, new String[]{"%" + searchname + "%"});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Item_Info info = new Item_Info();
                info.setName(cursor.getString(cursor.getColumnIndex("name")));
                info.setPrice("" + cursor.getInt(cursor.getColumnIndex("price")));
                info.setQty("" + cursor.getInt(cursor.getColumnIndex("qty")));
                info.setCode("" + cursor.getInt(cursor.getColumnIndex("code")));
                info.setCatid("" + cursor.getInt(cursor.getColumnIndex("catid")));
                data.add(info);
            }

            cursor.close();
        }
        return data;

    }

    /**
     * Renames every Category row carrying the old name and stamps updated_date; Item rows are
     * linked by catid, so they follow the rename.
     */
    public void updateCategory(String category, String newcategory,String updatedate) {
        mydb = getReadableDatabase();
        String sql = "update Category set catname =?,updated_date =? where catname =?;";
        mydb.execSQL(sql, new Object[]{String.valueOf(newcategory), String.valueOf(updatedate), String.valueOf(category)});
    }

    /**
     * Takes the invoiceno of the last row in query order plus one, not the maximum. Rows 10000,
     * 10000, 10001 give 10002, and an empty table gives 10000.
     */
    public int getInvoiceNo() {
        mydb = getReadableDatabase();
        String sql = "select invoiceno from SaleRecord";
        ArrayList<Integer> allinvices = new ArrayList<>();
        allinvices.clear();
        Cursor cursor = mydb.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                allinvices.add(cursor.getInt(cursor.getColumnIndex("invoiceno")));
            }
            cursor.close();
            if (allinvices.size() > 0) {
                return allinvices.get(allinvices.size() - 1) + 1;
            } else {
                return 10000;
            }
        } else {
            return 10000;
        }
    }

    /**
     * invoiceno 0 returns the records of every invoice. The date column is copied into
     * created_date of each Item_Info. A null Integer throws NullPointerException when unboxed for
     * the comparison with 0.
     */
    public ArrayList<Item_Info> getSaleRecords(Integer invoiceno) {
        mydb = getReadableDatabase();
        ArrayList<Item_Info> data = new ArrayList<>();
        String sql;
        data.clear();
        if (invoiceno == 0) {
            sql = "select invoiceno,date,itemcode,qty from SaleRecord;";
        } else {
            sql = "select invoiceno,date,itemcode,qty from SaleRecord where invoiceno =" + invoiceno + ";";
        }

        Cursor cursor = mydb.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Item_Info info = new Item_Info();
                info.setInvoiceno(cursor.getInt(cursor.getColumnIndex("invoiceno")));
                info.setCreated_date(cursor.getString(cursor.getColumnIndex("date")));
                info.setCode("" + cursor.getInt(cursor.getColumnIndex("itemcode")));
                info.setQty("" + cursor.getInt(cursor.getColumnIndex("qty")));
                data.add(info);
            }

            cursor.close();
        } else {
            cursor.close();
            data = null;
        }

        return data;
    }

    /**
     * The text "All" selects every invoice; any other value is matched exactly against
     * created_date. Duplicates are dropped in first-seen order, so rows 10000, 10000, 10001 give
     * [10000, 10001].
     */
    public ArrayList<Integer> getAllInvoiceNo(String date) {
        ArrayList<Integer> allinvoices = new ArrayList<>();
        allinvoices.clear();
        mydb = getReadableDatabase();
        String sql = "";
        String[] args = null;
        if (date.equals("All")) {
            sql = "select invoiceno from SaleRecord";
        } else {
            sql = "select invoiceno from SaleRecord where created_date =?;";
            args = new String[]{date};
        }
        Cursor cursor = mydb.rawQuery(sql, args);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // contains scans the whole list, so the time grows with the square of the number
                // of distinct invoices.
                if (!allinvoices.contains(cursor.getInt(cursor.getColumnIndex("invoiceno"))))
                    allinvoices.add(cursor.getInt(cursor.getColumnIndex("invoiceno")));
            }
            cursor.close();
        } else {
            allinvoices = null;
        }

        return allinvoices;

    }

    /**
     * Returns a list with at most one entry, built from the first Item row whose code matches, or
     * null when none matches.
     */
    public ArrayList<SaleDetailItemInfo> getItemPriceAndQty(String code) {
        mydb = getReadableDatabase();
        ArrayList<SaleDetailItemInfo> priceqty;
        priceqty = new ArrayList<>();
        priceqty.clear();
        String sql = "select name,price,qty from Item where code =?;";
        Log.e("sql", sql);
        Cursor cursor = mydb.rawQuery(sql, new String[]{String.valueOf(code)});
        if (cursor != null && cursor.moveToNext()) {
            SaleDetailItemInfo info = new SaleDetailItemInfo();
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setPrice(cursor.getInt(cursor.getColumnIndex("price")));
            info.setQty(cursor.getInt(cursor.getColumnIndex("qty")));
            priceqty.add(info);
        } else {
            priceqty = null;
        }
        cursor.close();
        return priceqty;
    }

    /**
     * Distinct created_date values in first-seen order; a NULL date appears at most once, since
     * contains also matches null.
     */
    public ArrayList<String> getAlSaleDates() {
        ArrayList<String> alldates = new ArrayList<>();
        alldates.clear();
        mydb = getReadableDatabase();
        String sql = "select created_date from SaleRecord";
        Cursor cursor = mydb.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (!alldates.contains(cursor.getString(cursor.getColumnIndex("created_date"))))
                    alldates.add(cursor.getString(cursor.getColumnIndex("created_date")));
            }
            cursor.close();
        } else {
            alldates = null;
        }
        return alldates;

    }

    /**
     * itemcode is parsed with Integer.parseInt and concatenated into the SQL, so non-numeric text
     * throws NumberFormatException before any SQL runs. The new qty replaces the stored one.
     */
    public void updateQtyItem(int qty, String name, String itemcode) {
        mydb = getReadableDatabase();
        String sql = "update Item set qty =" + qty + " where name =? and code =" + Integer.parseInt(itemcode) + ";";
        Log.e("sql", sql);
        mydb.execSQL(sql, new Object[]{String.valueOf(name)});

    }

    /**
     * Returns true when the first matching item has qty 0 or below. A positive qty, or no match
     * for that name and code, gives false.
     */
    public boolean checkQty(String enterqty, String itemname, String itemcode) {
        boolean result = false;
        mydb = getReadableDatabase();
        String sql = "select qty from Item where name =? and code =" + Integer.parseInt(itemcode) + ";";
        Cursor cursor = mydb.rawQuery(sql, new String[]{String.valueOf(itemname)});
        if (cursor != null && cursor.moveToNext()) {
            int itemqty = cursor.getInt(cursor.getColumnIndex("qty"));
            if (itemqty <= 0) {
                result = true;
            }
        }
        cursor.close();

        return result;
    }

    /**
     * recordtype 0 returns every item, zero-stock rows included; any other value keeps only rows
     * with qty above 0, as getAllItems does.
     */
    public ArrayList<Item_Info> getLeftItem(int catid, int recordtype) {


        ArrayList<Item_Info> data = new ArrayList<>();
        data.clear();

        mydb = getReadableDatabase();
        String sql = "";
        // catid 0 means all categories.
        if (catid == 0) {
            sql = "select * from Item";
        } else {
            sql = "select * from Item where catid =" + catid + ";";
        }
        Cursor cursor = mydb.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Item_Info info = new Item_Info();
                if (recordtype == 0) {
                    info.setName(cursor.getString(cursor.getColumnIndex("name")));
                    info.setPrice("" + cursor.getInt(cursor.getColumnIndex("price")));
                    info.setCode("" + cursor.getInt(cursor.getColumnIndex("code")));
                    info.setCatid("" + cursor.getInt(cursor.getColumnIndex("catid")));
                    info.setQty("" + cursor.getInt(cursor.getColumnIndex("qty")));
                    info.setCreated_date(cursor.getString(cursor.getColumnIndex("created_date")));
                    data.add(info);
                } else {
                    if (cursor.getInt(cursor.getColumnIndex("qty")) > 0) {
                        info.setName(cursor.getString(cursor.getColumnIndex("name")));
                        info.setPrice("" + cursor.getInt(cursor.getColumnIndex("price")));
                        info.setCode("" + cursor.getInt(cursor.getColumnIndex("code")));
                        info.setCatid("" + cursor.getInt(cursor.getColumnIndex("catid")));
                        info.setQty("" + cursor.getInt(cursor.getColumnIndex("qty")));
                        info.setCreated_date(cursor.getString(cursor.getColumnIndex("created_date")));
                        data.add(info);

                    }
                }
            }
            cursor.close();
        }
        return data;

    }

    /**
     * Returns names containing entername within one category; an empty entername returns every
     * name in that category.
     */
    public ArrayList<String> getEnterItemList(String entername, int categoryid) {
        ArrayList<String> data = new ArrayList<>();
        data.clear();
        mydb = getReadableDatabase();
        String sql = "select * from Item where name like ? and catid =" + categoryid + ";";
        Log.e("sql", sql);
        Cursor cursor = mydb.rawQuery(sql, new String[]{"%" + entername + "%"});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                data.add(cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
        } else {
            data = null;
        }
        return data;

    }

    /**
     * Fills the result from the first row with that exact name. When no row matches, the returned
     * Item_Info keeps whatever values it starts with, so callers get an object rather than null.
     */
    public Item_Info getItemInfo(String itemname) {
        mydb = getReadableDatabase();
        Item_Info iteminfo = new Item_Info();
        String sql = "select * from Item where name =?;";
        Cursor cursor = mydb.rawQuery(sql, new String[]{String.valueOf(itemname)});
        if (cursor != null) {
            if (cursor.moveToNext()) {
                iteminfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                iteminfo.setQty("" + cursor.getInt(cursor.getColumnIndex("qty")));
                iteminfo.setPrice("" + cursor.getInt(cursor.getColumnIndex("price")));
                iteminfo.setCode(cursor.getString(cursor.getColumnIndex("code")));
            }
            cursor.close();
        } else {
            iteminfo.setName(null);
        }
        return iteminfo;


    }

    /**
     * Loads every item name and checks for an exact, case-sensitive match.
     */
    public boolean checkItem(String entername, String itemcode) {
        // if exist return true
        // not exist return false
        boolean result = false;
        mydb = getReadableDatabase();
        ArrayList<String> itemnames = new ArrayList<>();
        itemnames.clear();
        String sql = "select * from Item";
        Cursor cursor = mydb.rawQuery(sql, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                itemnames.add(cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
            if (itemnames.contains(entername)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Sets qty to the given value rather than adding to it: "5" stores 5 whatever the old stock
     * was. Non-numeric text throws NumberFormatException.
     */
    public void updateAddItemQty(String itemname, String itemcode, String itemqty) {
        mydb = getReadableDatabase();
        String sql ="update Item set qty =" + Integer.parseInt(itemqty) + " where name =? and code =?;";
        Log.e("sqlupdate",sql);
        mydb.execSQL(sql, new Object[]{String.valueOf(itemname), String.valueOf(itemcode)});
    }

    /**
     * Removes only saleitem rows matching both name and code, unlike DeleteItem.
     */
    public void deleteSaleItem(String name, String code) {
        mydb = getReadableDatabase();
        String sql = "delete from saleitem where name =? and code =?;";
        mydb.execSQL(sql, new Object[]{String.valueOf(name), String.valueOf(code)});
    }

    /**
     * Marks the category inactive rather than deleting it, so getAllCategory stops listing it.
     */
    public void updateCategoryActive(String catname) {
        mydb =  getReadableDatabase();
        String sql = "update Category set active = 0 where catname =?;";
        mydb.execSQL(sql, new Object[]{String.valueOf(catname)});

    }

    /**
     * Sets qty to 0 for every item in the category, hiding them from the lists that keep only qty
     * above 0.
     */
    public void updateItemForInactive(int categoryID) {
        mydb =  getReadableDatabase();
        String sql = "update Item set qty = 0 where catid="+categoryID+";";
        mydb.execSQL(sql);
    }

    /**
     * Collects every code as text and looks for an exact string match, so an input of "007" does
     * not match a code stored as the integer 7.
     */
    public boolean checkItemCode(String itemcode,String itemname) {
        boolean result = false;
        mydb =  getReadableDatabase();
        String sql = "select * from Item ";
        ArrayList<String>codes = new ArrayList<>();
        codes.clear();
        Cursor cursor = mydb.rawQuery(sql,null);
        if(cursor!=null) {
            while (cursor.moveToNext()) {
               codes.add(cursor.getString(cursor.getColumnIndex("code")));
            }
            cursor.close();
            if(codes.contains(itemcode)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * True only when the first item with that code has qty exactly 0. A negative qty or a missing
     * code gives false, unlike checkQty, which also counts negatives.
     */
    public boolean checkItemQty(String itemcode) {
        boolean result = false;
        mydb = getReadableDatabase();
        String sql = "select qty from Item where code=?;";
        Cursor cursor = mydb.rawQuery(sql, new String[]{String.valueOf(itemcode)});
        if(cursor!=null && cursor.moveToNext()) {
            int qty = cursor.getInt(cursor.getColumnIndex("qty"));
            if(qty==0) {
                result = true;
            }
        }
        cursor.close();

        return result;
    }

    /**
     * True once SaleRecord holds 1500 or more rows; getCount runs the whole query to count them.
     */
    public boolean checkSaleQty() {
        mydb = getReadableDatabase();
        String sql = "select * from SaleRecord";
        Cursor cursor = mydb.rawQuery(sql,null);
        if(cursor!=null) {
            if(cursor.getCount()>=1500) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sums qty times price over the invoice's rows. Two of 150 plus one of 300 gives 600. The
     * arithmetic is int, so very large totals wrap around.
     */
    public int getTotalAmount(Integer invoiceno) {
        mydb = getReadableDatabase();
        int total = 0;
        String sql = "select * from SaleRecord where invoiceno ="+invoiceno;
        Log.e("sql",sql);
        Cursor cursor= mydb.rawQuery(sql,null);
        if(cursor!=null) {
            while (cursor.moveToNext()) {
                total += cursor.getInt(cursor.getColumnIndex("qty"))*cursor.getInt(cursor.getColumnIndex("price"));
            }
            cursor.close();
        } else {
            total = 0;
        }
        return total;
    }

    /**
     * Sets loginkey to 1 on every setting row; if the table is empty, nothing is written.
     */
    public void writeKey() {
          mydb = getReadableDatabase();
          String sql = "update setting set loginkey = 1";
          mydb.execSQL(sql);
    }

    /**
     * Returns loginkey from the first setting row, or 0 when the table has no rows.
     */
    public int checkLogin() {
        mydb = getReadableDatabase();
        String sql = "select * from setting";
        Cursor cursor = mydb.rawQuery(sql,null);
        if(cursor!=null) {
            if(cursor.moveToNext()) {
                return cursor.getInt(cursor.getColumnIndex("loginkey"));
            }
        }
        return 0;
    }

    /**
     * active is concatenated into the SQL and the three text fields are bound.
     */
    public void addShopInfo(String name, String address, String phone,int acitve) {
        mydb = getReadableDatabase();
        String sql = "insert into shopinfo(name,address,phoneno,active) values(?,?,?,"+acitve+");";
        mydb.execSQL(sql, new Object[]{String.valueOf(name), String.valueOf(address), String.valueOf(phone)});
    }

    /**
     * Returns [name, address, phoneno] from the first shopinfo row, or null when the table is
     * empty.
     */
    public ArrayList<String> getShopInfo() {
        ArrayList<String> info = new ArrayList<>();
        info.clear();
        mydb = getReadableDatabase();
        String sql = "select * from shopinfo";
        Cursor cursor = mydb.rawQuery(sql,null);
        if(cursor!=null) {
            if(cursor.moveToNext()) {
                info.add(cursor.getString(cursor.getColumnIndex("name")));
                info.add(cursor.getString(cursor.getColumnIndex("address")));
                info.add(cursor.getString(cursor.getColumnIndex("phoneno")));
                cursor.close();
                return info;
            }
            cursor.close();
        } else {
            info.add(null);
        }

        return null;
    }

    /**
     * True only when the first shopinfo row has active equal to 1; an empty table or any other
     * value gives false.
     */
    public boolean checkShopInfo() {
        boolean result = true;
        mydb = getReadableDatabase();
        String sql = "select active from shopinfo";
        Cursor cursor = mydb.rawQuery(sql,null);
        if(cursor!=null) {
            if(cursor.moveToNext()) {
                if(cursor.getInt(cursor.getColumnIndex("active"))==1) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
            cursor.close();
        } else {
            result = false;
        }
        return result;
    }
}
