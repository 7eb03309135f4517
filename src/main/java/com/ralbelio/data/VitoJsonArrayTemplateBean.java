package com.ralbelio.data;

import java.util.List;

/**
 * data为数组的服务器应答
 */
public class VitoJsonArrayTemplateBean<T> extends VitoJsonTemplateBean<List<T>> {
}
