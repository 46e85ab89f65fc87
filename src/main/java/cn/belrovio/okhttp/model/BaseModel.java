package cn.belrovio.okhttp.model;

/**
 * Envelope of every API answer: {"success": true, "code": 0, "msg": "...", "data": {...}}, the
 * same as chatkit's BaseModel.
 */
public class BaseModel<T> extends cn.leancloud.chatkit.presenter.model.BaseModel<T> {
}
