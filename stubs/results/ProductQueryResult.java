// Stand-in: Play Billing's product-details query result under an invented name (fetched and unfetched lists).
package results;

public class ProductQueryResult {
    public Object productDetailsList;
    public Object unfetchedProductList;
}
