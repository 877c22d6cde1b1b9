/*
 * Holds a serializable list of question-and-answer entries under the qa_list field.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable

data class QAList(
        var qa_list: List<QAModel>
) : Serializable
