/*
 * Carries a page number, passed to PageRequest, plus classify, article_category_id and sort values
 * for an article list request.
 */
package server.entity.request;

public class ArticleRequest extends PageRequest {
    private int classify;
    private int article_category_id;
    private int sort;

    public ArticleRequest(int page, int classify, int article_category_id, int sort) {
        super(page);
        this.classify = classify;
        this.article_category_id = article_category_id;
        this.sort = sort;
    }

    /**
     * This constructor leaves article_category_id and sort at the int default of 0.
     */
    public ArticleRequest(int page, int classify) {
        super(page);
        this.classify = classify;
    }
}
