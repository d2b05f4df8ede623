/*
 * Serializable record with one public field, an article's url.
 */
package cleaning.master.qingli.entity;

import java.io.Serializable;

public class ArticleModel implements Serializable {
    public String url;
}
