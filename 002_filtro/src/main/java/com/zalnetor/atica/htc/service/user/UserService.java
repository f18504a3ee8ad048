package com.zalnetor.atica.htc.service.user;

import com.zalnetor.atica.htc.core.bean.UserVO;

/**
 * Servicio que da el usuario que ha iniciado la sesion.
 */
public interface UserService {

	public UserVO getUser();
}
