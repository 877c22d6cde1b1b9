/*
 * Receives the outcome of loading a transition template, with code and throwable not read. On a
 * null template it only dismisses the progress dialog. Otherwise it marks a model as selected in
 * the adapter on the UI thread and loads the returned template through the video view's event
 * queue, so adapter state and rendering each stay on their own thread.
 */
package com.talvavia.ninjiaslideshow.activity.template

import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel

internal class TemplateLoadCallback(
    private val activity: TemplateActivity,
    private val model: TransitionTemplateModel
) :
    Function3<TransitionTemplateModel?, Int, Throwable?, Unit> {
    private fun refreshTemplate(activity: TemplateActivity, model: TransitionTemplateModel) {
        activity.templateAdapter.selectedTemplate = model
    }

    private fun applyTemplate(
        activity: TemplateActivity,
        model: TransitionTemplateModel
    ) {
        activity.loadTemplate(model)
    }

    override fun invoke(template: TransitionTemplateModel?, code: Int, throwable: Throwable?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (template == null) {
            activity.dismissProgressDialog()
        } else {
            // Selection uses the model this callback was built with, while loading below uses the
            // template passed in.
            activity.runOnUiThread { refreshTemplate(activity, model) }
            activity.binding.video.queueEvent {
                applyTemplate(
                    activity,
                    template
                )
            }
        }
    }
}
