package site.obvoro.papi.api;

import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.IHandle;
import cn.cerc.mis.core.IService;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * api信息
 */
@RequestMapping(value = "/services/SvrApiInfo")
public interface PapiApiInfo extends IService {
    /**
     * 根据传入条件查询
     * @param handle
     * @param request
     * @return
     */
    DataSet search(IHandle handle, @PathVariable("dataIn") DataSet request);

    /**
     * 添加API
     * @param handle
     * @param request
     * @return
     */
    DataSet append(IHandle handle, @PathVariable("dataIn") DataSet request);

    /**
     * 修改API
     * @param handle
     * @param request
     * @return
     */
    DataSet modify(IHandle handle, @PathVariable("dataIn") DataSet request);

    /**
     * 查看API
     * @param handle
     * @param apiCode
     * @return
     */
    DataSet download(IHandle handle, @PathVariable("apiCode") String apiCode);

    /**
     * 获取api
     * @param handle
     * @param apiCode
     * @return
     */
    DataSet getApi(IHandle handle, @PathVariable("apiCode") String apiCode);
}
