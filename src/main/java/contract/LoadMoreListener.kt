package contract

import app.base.IBaseView

/**
 * 列表页：presenter 把加载结果交给它
 */
interface LoadMoreListener : IBaseView
