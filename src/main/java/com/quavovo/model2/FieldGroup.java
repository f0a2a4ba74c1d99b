package com.quavovo.model2;

import com.quavovo.model.CardDetail;
import java.util.List;

public class FieldGroup extends CardDetail {
    private List<Element> elements;
    private List<Element> pages;

    public List<Element> getElements() {
        return elements;
    }

    public void setElements(List<Element> elements) {
        this.elements = elements;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPages(List<Element> pages) {
        this.pages = pages;
    }

    /** The card faces set with setPages. */
    public List<Element> getFaces() {
        return pages;
    }
}
